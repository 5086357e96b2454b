/*
 * Receives either a failure message or a raw response string, tagged with the WebserviceEnum of
 * the call.
 */
package com.cyratro.homefiles.webservices;

public interface WebServiceCallback {
    void onFailure(String message, WebServiceManager.WebserviceEnum webserviceEnum);

    void onResponse(String response, WebServiceManager.WebserviceEnum webserviceEnum);
}
