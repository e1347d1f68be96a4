/*
 * Serializable holder for a single error string from a response.
 */
package com.melviza.communitystaff.model;

import java.io.Serializable;

public class ShareRequstModel implements Serializable {
    public String error;
}
