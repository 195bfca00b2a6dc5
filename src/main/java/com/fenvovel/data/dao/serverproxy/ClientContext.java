package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.module.ScreenInfo;

/**
 * Who the client is (program, platform, device), as server-driven settings qualify their keys
 * with it. Filled from the build's ScreenInfo values; startup code may change the fields.
 */
public class ClientContext {

    public static class ProgramInfo {
        public String programCode = ScreenInfo.productCode;
    }

    public static class DeviceInfo {
        public String platform = ScreenInfo.platformName;
        public String device = ScreenInfo.deviceName;
    }

    public static class ClientInfo {
        private final ProgramInfo programInfo = new ProgramInfo();
        private final DeviceInfo deviceInfo = new DeviceInfo();

        public ProgramInfo getProgramInfo() {
            return programInfo;
        }

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }
    }

    private final ClientInfo clientInfo = new ClientInfo();

    public ClientInfo getClientInfo() {
        return clientInfo;
    }
}
