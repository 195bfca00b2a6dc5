// Part of the stand-in server (see StandInServer): the web pages the app shows in its web views,
// fetched with GET, in their plainest form. The place detail page (/poi_service/html/poidetail.do)
// shows its title; MENU (the app calls keyEvent.menuTrigger()) shows the place's actions, which call
// the app's own services through its PluginManager interface (Navigation.doNav, Map.getPOIDetailMap).
package standin.server;

final class Pages {

    private Pages() {
    }

    /** The page at the path (without its query), or null when there is none. */
    static String page(String path) {
        if (path.endsWith("/poidetail.do")) {
            return "<html><head><title>Place Details</title><script>\n"
                + "function call(service, action) { PluginManager.exec(service, action, '', '[]', false); }\n"
                + "var keyEvent = { menuTrigger: function() { var m = document.getElementById('menu');"
                + " m.style.display = m.style.display == 'none' ? 'block' : 'none'; } };\n"
                + "</script></head><body><h3>Place Details</h3>\n"
                + "<div id=\"menu\" style=\"display:none\">\n"
                + "<a href=\"javascript:call('Navigation', 'doNav')\">Drive To</a><br>\n"
                + "<a href=\"javascript:call('Map', 'getPOIDetailMap')\">Map</a>\n"
                + "</div></body></html>\n";
        }
        return null;
    }
}
