/*
 * Holds the fields of one notification record, which Firebase fills from a database child by
 * reflection through the no-arg constructor and setters. Strings default to empty and the flag to
 * false, so keys missing from a child keep those values instead of null. @Keep keeps class and
 * member names through code shrinking so the name-based mapping still matches; Serializable lets
 * it go through Java serialization.
 */
package firebasenotification;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class GetSetNotificationF implements Serializable {
    private String submsg = "", description = "", event = "", imageurl = "", deeplink = "";
    private boolean enable = false;
    private String idnotification = "";
    public GetSetNotificationF() {
    }

    /**
     * Parameter order differs from field order: description comes first and submsg fifth, so
     * positional callers must follow this order.
     */
    public GetSetNotificationF(String description, String event, String imageurl, String deeplink, String submsg, boolean enable, String idnotification) {
        this.description = description;
        this.event = event;
        this.imageurl = imageurl;
        this.deeplink = deeplink;
        this.enable = enable;
        this.submsg = submsg;
        this.idnotification = idnotification;
    }

    public String getIdnotification() {
        return idnotification;
    }

    public void setIdnotification(String idnotification) {
        this.idnotification = idnotification;
    }

    public String getSubmsg() {
        return submsg;
    }

    public void setSubmsg(String submsg) {
        this.submsg = submsg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * Firebase takes the property name enable from this get prefix and from setEnable, since the
     * field itself is private.
     */
    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
