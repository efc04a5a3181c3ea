// Stand-in for the update-check SDK's UpdateInfo: the offered version's message and download address.
package com.sdk.agent.model;

public class UpdateInfo {
    public String message;
    public String downloadUrl;
}
