/*
 * Defines string keys whose values equal their constant names, exposed as implicitly public static
 * final fields of an interface.
 */
package com.cyratro.homefiles.constants;

public interface DynamicLinkConstants {

    String provider = "provider";

    String bussinessName = "bussinessName";

    String email = "email";

    String address= "address";

    String city = "city";

    String state = "state";

    String zip = "zip";

    String contactName = "contactName";

    String telephone = "telephone";

    String altTelephone = "altTelephone";

    String web = "web";
}
