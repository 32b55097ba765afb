package com.rs.goodwill_new.getset;

/**
 * One entry of the sector/index master kept in the preferences: an index or sector of an
 * exchange. Type "I" marks an index. Gson fills it from keys named like the fields.
 */
public class GetSetSectorIndexMaster {

    private String exchId;
    private int indexSecId;
    private String name;
    private String type;

    public String getExchId() {
        return exchId;
    }

    /** The index's security id, as subscribed on the feed ("0|id"). */
    public int getIndexSecId() {
        return indexSecId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
