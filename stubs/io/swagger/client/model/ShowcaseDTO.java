// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one showcase of the home page, GET /api/showcases. The getters keep the obfuscated names the app calls.
package io.swagger.client.model;

import java.util.List;

public class ShowcaseDTO {
    private String id;
    private String label;
    private Boolean enabled;
    private Boolean visible;
    private List<ShowcaseGroupNameDTO> groupNames;
    private List<ShowcaseGroupDTO> groups;
    private ShowcaseTitleDTO header;

    /** enabled */
    public Boolean a() {
        return enabled;
    }

    /** groupNames: the tab names of a group showcase */
    public List<ShowcaseGroupNameDTO> b() {
        return groupNames;
    }

    /** id */
    public String c() {
        return id;
    }

    /** groups */
    public List<ShowcaseGroupDTO> d() {
        return groups;
    }

    /** header: title and description */
    public ShowcaseTitleDTO e() {
        return header;
    }

    /** visible */
    public Boolean f() {
        return visible;
    }

    /** label */
    public String g() {
        return label;
    }
}
