/*
 * Holds one SIM connection profile (a name, login, password and APN, plus a numeric id) as the row
 * type that SimProfileDaoImpl writes and reads. Equality and hashing compare only the four text
 * fields, so two profiles that differ only in id count as equal.
 */
package com.lorsavex.atmcontrol.data.local.db.simprofile;

import kotlin.jvm.internal.Intrinsics;

public class SimProfile {

    /**
     * Stays 0 until setId is called; the DAO insert turns an id of 0 into SQL NULL, and rows read
     * back carry their stored id.
     */
    private long profileId;
    private String profileName;
    private String profileLogin;
    private String profilePassword;
    private String profileApn;

    /**
     * Starts every text field as an empty string rather than null.
     */
    public SimProfile() {
        this("", "", "", "");
    }

    public SimProfile(String name, String login, String password, String apn) {
        profileName = name;
        profileLogin = login;
        profilePassword = password;
        profileApn = apn;
    }

    public void setId(long id) {
        this.profileId = id;
    }

    public long getId() {
        return profileId;
    }

    public void setName(String name) {
        this.profileName = name;
    }

    public String getName() {
        return profileName;
    }

    public void setLogin(String login) {
        this.profileLogin = login;
    }

    public String getLogin() {
        return profileLogin;
    }

    public void setPassword(String password) {
        this.profilePassword = password;
    }

    public String getPassword() {
        return profilePassword;
    }

    public void setApn(String apn) {
        this.profileApn = apn;
    }

    public String getApn() {
        return profileApn;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Intrinsics.areEqual is null-safe, so two null fields match; profileId is not compared.
        return obj instanceof SimProfile && Intrinsics.areEqual(this.profileName, ((SimProfile) obj).profileName) &&
                Intrinsics.areEqual(this.profileLogin, ((SimProfile) obj).profileLogin) &&
                Intrinsics.areEqual(this.profilePassword, ((SimProfile) obj).profilePassword) &&
                Intrinsics.areEqual(this.profileApn, ((SimProfile) obj).profileApn);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual 31 multiplier, with null counting
        // as 0, so equal profiles always hash alike.
        int result = profileName != null ? profileName.hashCode() : 0;
        result = 31 * result + (profileLogin != null ? profileLogin.hashCode() : 0);
        result = 31 * result + (profilePassword != null ? profilePassword.hashCode() : 0);
        result = 31 * result + (profileApn != null ? profileApn.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "name: " + profileName
                + ", login: " + profileLogin
                + ", pwd: " + profilePassword
                + ", apn: " + profileApn;
    }
}
