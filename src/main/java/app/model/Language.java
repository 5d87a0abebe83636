/*
 * Plain holder, not a Realm model, filled through its setters; only code and nativeName have
 * getters, so englishName is written here but never read back.
 */
package app.model;

/**
 * A language the shopper can pick: its code (such as "pt-BR") and its name in English and in the
 * language itself. Built by AppPlugin.getLanguages.
 */
public class Language {
    private String code;
    private String englishName;
    private String nativeName;

    public String getCode() {
        return code;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }
}
