/*
 * Serializable identity-verification record: status, reason, and the ID photo, name and number as
 * strings.
 */
package com.melviza.communitystaff.model;

import java.io.Serializable;

public class Verify implements Serializable {
    public String verify;
    public String reason;
    public String id_photo;
    public String id_name;
    public String id_number;
}
