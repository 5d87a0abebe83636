// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// the app's theme, GET /api/config/theme.
package io.swagger.client.model;

import java.util.Map;

public class ThemeConfigDTO {
    private Map<String, String> colors;
    private Map<String, String> fonts;

    /** Colour name to "#rrggbb". */
    public Map<String, String> getColors() {
        return colors;
    }

    /** Font weight (e.g. REGULAR, MEDIUM) to font file under assets/fonts. */
    public Map<String, String> getFonts() {
        return fonts;
    }
}
