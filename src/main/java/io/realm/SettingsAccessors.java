/*
 * Declares getter and setter pairs for a settings record. It covers fourteen nullable Boolean
 * flags, twenty-three Strings, three primitive boolean options, one primitive int and one Theme
 * object. Getters and setters are interleaved rather than grouped, and the order of declarations
 * has no effect on implementations.
 */
package io.realm;

import app.model.Theme;

/**
 * Accessor interface for Settings
 */
public interface SettingsAccessors {

    public void setFlag1(Boolean value);
    public void setText1(String value);
    public String getText1();
    public void setFlag2(Boolean value);
    /**
     * Flag getters return a boxed Boolean that may be null, so assigning the result to a boolean
     * throws NullPointerException when it is unset.
     */
    public Boolean getFlag1();
    public void setText2(String value);
    public Boolean getFlag2();
    public void setText3(String value);
    public void setFlag3(Boolean value);
    public void setText4(String value);
    public String getText2();
    public void setText5(String value);
    public Boolean getFlag3();
    public Boolean getFlag4();
    public String getText3();
    public void setTheme(Theme value);
    public void setIntSetting(int value);
    public void setFlag4(Boolean value);
    public String getText4();
    public void setFlag5(Boolean value);
    public String getText5();
    public String getText6();
    public void setText6(String value);
    public Boolean getFlag5();
    public String getText7();
    public void setFlag6(Boolean value);
    public void setText7(String value);
    public String getText8();
    public String getText9();
    public void setFlag7(Boolean value);
    public void setText8(String value);
    public String getText10();
    public Boolean getFlag6();
    public void setFlag8(Boolean value);
    public void setText9(String value);
    public String getText11();
    /**
     * The three options use a primitive boolean with an is-prefixed getter, so they cannot hold
     * null, unlike the Flag properties.
     */
    public boolean isOption1();
    public void setFlag9(Boolean value);
    public Boolean getFlag7();
    public void setText10(String value);
    public void setText11(String value);
    public void setOption1(boolean value);
    public void setText12(String value);
    public void setOption2(boolean value);
    public String getText12();
    public void setFlag10(Boolean value);
    public void setText13(String value);
    /**
     * Returns a Theme object rather than a scalar value.
     */
    public Theme getTheme();
    public void setText14(String value);
    public void setText15(String value);
    public String getText13();
    public void setOption3(boolean value);
    public void setFlag11(Boolean value);
    public Boolean getFlag8();
    public boolean isOption2();
    public Boolean getFlag9();
    public void setFlag12(Boolean value);
    public String getText14();
    public Boolean getFlag10();
    public String getText15();
    /**
     * The int setting is primitive, so it is never null.
     */
    public int getIntSetting();
    public String getText16();
    public Boolean getFlag11();
    public Boolean getFlag12();
    public String getText17();
    public String getText18();
    public void setText16(String value);
    public String getText19();
    public void setText17(String value);
    public boolean isOption3();
    public String getText20();
    public String getText21();
    public void setText18(String value);
    public void setText19(String value);
    public void setFlag13(Boolean value);
    public String getText22();
    public void setText20(String value);
    public Boolean getFlag13();
    public void setText21(String value);
    public String getText23();
    public void setFlag14(Boolean value);
    public void setText22(String value);
    public Boolean getFlag14();
    public void setText23(String value);
}
