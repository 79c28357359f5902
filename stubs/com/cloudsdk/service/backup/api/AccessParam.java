// Stand-in for the cloud backup SDK's AccessParam (the SDK can't be had): the owner code and
// service keys that CloudStorageHelper passes with every backup and restore.
package com.cloudsdk.service.backup.api;

public final class AccessParam {
    public final String ownerApCode;
    public final String serviceKeyToken;
    public final String serviceKeyOnetime;

    public AccessParam(String ownerApCode, String serviceKeyToken, String serviceKeyOnetime) {
        this.ownerApCode = ownerApCode;
        this.serviceKeyToken = serviceKeyToken;
        this.serviceKeyOnetime = serviceKeyOnetime;
    }
}
