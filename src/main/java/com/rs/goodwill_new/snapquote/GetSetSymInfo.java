package com.rs.goodwill_new.snapquote;

/**
 * One line of a contract's details: its name and value.
 */
public class GetSetSymInfo {

    private final String name, value;

    public GetSetSymInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
