/*
 * Package-private, so only classes in this model package can name this type.
 */
package com.melviza.communitystaff.model;

import java.util.List;

class WayPointInfos {
    public String geocoder_status;
    public String place_id;
    public List<String> types;
}
