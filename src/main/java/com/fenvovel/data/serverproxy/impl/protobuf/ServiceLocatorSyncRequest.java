/*
 * Keeps the locally stored service locator mapping in step with the server. sync sends a
 * SyncServiceLocator call, and buildRequest fills its buffer with the stored mapping version. On
 * status 0, parseResponse passes the returned ServiceList to syncServiceMapping. That static
 * method rebuilds two string maps from the service descriptors, saves them with the new version
 * through the locator store and then flushes the store.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.ServiceList;
import com.fenvovel.j2me.framework.protocol.ServiceDescriptor;
import com.fenvovel.j2me.framework.protocol.ServiceMappingResponse;
import com.fenvovel.j2me.framework.protocol.ServiceMappingVersion;
import com.fenvovel.j2me.framework.protocol.ServiceMappingVersionBuilder;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class ServiceLocatorSyncRequest extends ProtobufRequest {

	public ServiceLocatorSyncRequest(RequestConfig networkConfig,
			NetworkClient networkClient, ProxyListener listener) {
		super(networkConfig, networkClient, listener);
	}

	/**
	 * Being static, it reads no request state and can store any ServiceList; a null list saves
	 * nothing.
	 */
	public static void syncServiceMapping(ServiceList serviceMapping) {

		if (serviceMapping != null) {
			Logger.log(0,
					ServiceLocatorSyncRequest.class.getName(), "---syncCserver---parseServiceMapping:");

			Vector mapping = serviceMapping.getServiceItems();
			String version = serviceMapping.getServiceVersion();
			// keysToAlias ends up mapping each alias to the id at the same index, and aliasToUrl
			// maps each key to the single URL built for its descriptor.
			StringMap keysToAlias = new StringMap();
            StringMap aliasToUrl = new StringMap();
			// if mapping is null, also store to synchronize version,
			// mutually exclusive from 'mapping.length > 0'
			for (int i = 0; mapping != null && i < mapping.size(); i++) {
				ServiceDescriptor serviceMap = (ServiceDescriptor) mapping.elementAt(i);

				String suffix = serviceMap.getSuffix();
				Vector keys = serviceMap.getKeys();
				Vector alias = serviceMap.getAliases();
				Vector ids = serviceMap.getIds();

				/* store aliases to IDs */
				if (alias != null && alias.size() > 0 && ids != null && ids.size() > 0) {
					for (int n = 0; n < alias.size(); n++) {
						keysToAlias.put((String) alias.elementAt(n), (String) ids.elementAt(n));
					}

					/* store keys to URL, built from the 1st ID and the suffix */
					String url = (String) ids.elementAt(0) + suffix;
					for (int n = 0; keys != null && n < keys.size(); n++) {
						aliasToUrl.put(((String) keys.elementAt(n)), url);
					}
				}
			}

			// The maps are saved even when no descriptor added anything, so the stored version
			// still moves to the server's; flush is called only after save.
			MiscDao.getInstance().getLocatorStore()
					.save(keysToAlias, aliasToUrl, version);
			MiscDao.getInstance().getLocatorStore()
					.flush();
		}
	}

	/** Sends the stored mapping version; the mapping that comes back is saved. */
	public void sync() {
		try {
			// The call carries no params, because buildRequest adds the version itself; any
			// exception is logged and reported as error code 12.
			sendRequest(createEntries(new ProxyCall("SyncServiceLocator", this)), "SyncServiceLocator");
		} catch (Exception e) {
			Logger.logException(getClass().getName(), e);
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected void buildRequest(Vector dataBuffers, ProxyCall call) throws UnsupportedEncodingException {
		/*
		 * Input: ServiceMappingVersion Command name is SyncServiceLocator
		 */
		if ("SyncServiceLocator".equals(call.name)) {
			final ServiceMappingVersionBuilder versionBuilder = ServiceMappingVersion.newBuilder();

			/* get current version from ServiceLocator module */
			String currentVersion = MiscDao.getInstance().getLocatorStore()
					.getVersion();
			// With no stored version, an empty string is sent.
			currentVersion = currentVersion != null ? currentVersion : "";
			versionBuilder.setServiceMappingVersion(currentVersion);

			/* set request data */
			TypedBuffer typedBuffer = new TypedBuffer();
			typedBuffer.setData(toBytes(versionBuilder.build()));

			/* keep the type as (param) 'request type', same as (param) call */
			typedBuffer.setType("SyncServiceLocator");
			dataBuffers.addElement(typedBuffer);
		}
	}
	
	@Override
	protected int parseResponse(TypedBuffer buffer) throws IOException {
		/*
		 * Output: ServiceMappingResponse
		 */
		if ("SyncServiceLocator".equals(buffer.getType())) {
			final ServiceMappingResponse response = ServiceMappingResponse.parseFrom(buffer.getData());

			// Only the status is read from the reply, and the error message is not updated here; a
			// non-zero status leaves the stored mapping unchanged.
			this.status = response.getStatus();

			/* return value is in the serviceMapping field */
			if (this.status == 0) {
				syncServiceMapping(response.getServiceMapping());
			}
		}
		return this.status;
	}
}
