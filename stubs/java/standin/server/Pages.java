// Part of the stand-in server (see StandInServer; Answers.page serves them): the in-app web pages
// that the app loads into its web views (GET), each in its plainest form, the links that call the
// app's services and nothing more. A link calls a JavaScript interface that HtmlWebView adds, as a
// page of the app's browser services does: PluginManager.exec(service, action, callbackId, JSON
// arguments, async).
package standin.server;

class Pages {

    /** The page at the path (with its query), for a server reached at base; null when there is none. */
    static String page(String path, String base) throws java.io.UnsupportedEncodingException {
        String query = path.contains("?") ? path.substring(path.indexOf('?')) : "";
        path = path.split("\\?")[0];
        if (path.endsWith("/poi_service/html/goToJsp.do") && query.matches(".*[?&]jsp=aboutAbout(&.*)?")) {
            // About: the app as the client info that it sends tells it
            String info = java.net.URLDecoder.decode(query.replaceAll(".*[?&]clientInfo=([^&]*).*", "$1"), "UTF-8");
            return html("About", "<p>" + field(info, "product") + " " + field(info, "version") + " for "
                + field(info, "platform") + " on " + field(info, "device") + " (" + field(info, "carrier") + ", "
                + field(info, "locale") + ")</p>\n");
        }
        if (path.endsWith("/support.html")) {
            // The support page that the Startup answer's SUPPORT_URL names (About, Support).
            return html("Support", "<p>For help with routes, places or your account, send feedback from the Extras page.</p>\n");
        }
        if (path.endsWith("/appstore/extra/myExtras.do")) {
            // The app's items that the browser services answer: callApp's actions and launchSettings.
            return html("Extras",
                link("Share an address", "TNPrivateService", "callApp", "[\\\"share\\\",{\\\"address\\\":{\\\"id\\\":0,"
                    + "\\\"selectedIndex\\\":0,\\\"label\\\":\\\"100 Main St\\\",\\\"stop\\\":{\\\"lat\\\":3738610,"
                    + "\\\"lon\\\":-12208390,\\\"firstLine\\\":\\\"100 Main St\\\",\\\"city\\\":\\\"Springfield\\\"}}}]")
                + link("Send feedback", "TNPrivateService", "callApp", "[\\\"feedback\\\"]")
                + link("About", "TNPrivateService", "callApp", "[\\\"about\\\"]")
                + link("Call in", "TNPrivateService", "callApp", "[\\\"callIn\\\"]")
                + link("Settings", "TNServiceUtil", "launchSettings", "[]")
                + link("More extras", "TNPrivateService", "callApp",
                    "[\\\"open\\\",{\\\"url\\\":\\\"" + base + "/appstore/extra/moreExtras.do\\\"}]"));
        }
        if (path.endsWith("/poi_service/html/poidetail.do")) {
            // The place detail: its MENU (the app calls keyEvent.menuTrigger()) shows the actions on
            // the place that the app shows, its own services Navigation.doNav and Map.getPOIDetailMap.
            return "<html><head><script>\nvar keyEvent = { menuTrigger: function() { var m = document.getElementById('menu');"
                + " m.style.display = m.style.display == 'none' ? 'block' : 'none'; } };\n</script></head>"
                + "<body><h1>Place Details</h1>\n<div id=\"menu\" style=\"display:none\">\n"
                + link("Drive To", "Navigation", "doNav", "[]") + link("Map", "Map", "getPOIDetailMap", "[]") + "</div></body></html>\n";
        }
        if (path.endsWith("/appstore/extra/moreExtras.do")) {
            // No extra is sold here (purchases stay unpaid): only the way back.
            return html("More extras", link("Back", "TNServiceUtil", "exitBrowser", "[]"));
        }
        return null;
    }

    /** A string field of a JSON object, as its text writes it ("" when it has none). */
    private static String field(String json, String name) {
        java.util.regex.Matcher value = java.util.regex.Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return value.find() ? value.group(1) : "";
    }

    private static String link(String text, String service, String action, String args) {
        return "<p><a href='javascript:PluginManager.exec(\"" + service + "\",\"" + action + "\",\"" + service
            + "\",\"" + args + "\",true)'>" + text + "</a></p>\n";
    }

    private static String html(String title, String body) {
        return "<html><body><h3>" + title + "</h3>\n" + body + "</body></html>\n";
    }
}
