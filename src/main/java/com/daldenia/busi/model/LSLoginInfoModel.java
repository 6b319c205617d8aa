/*
 * Holds the signed-in user's values as public string fields, plus the platforms to choose from and
 * a flag for externally built models; JSON readers fill the fields by name. The nested Platform is
 * Parcelable, so a company name and platform number can be put in a Bundle or Intent. Its two
 * strings are read in the same order they are written.
 */
package com.daldenia.busi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The signed-in user as the SSO login returns it. Stored as JSON (fastjson in UserSession, Gson in
 * CommonParams), so the field names are the JSON keys.
 */
public class LSLoginInfoModel {

    public String userId;
    public String token;
    public String name;
    public String mobile;
    public String companyName;
    public String platformNum;
    public String mUid;
    public String cUid;
    public String deptCode;
    public String code;
    public String roleType;
    public String prid;
    public String businessType;
    /** The platforms of this phone number, when there is more than one to choose from. */
    public ArrayList<Platform> ssoUserVoList;
    /** Set when the model was made by CommonParams.updateLoginInfo rather than by a login. */
    public boolean externalCreate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPlatformNum() {
        return platformNum;
    }

    public void setPlatformNum(String platformNum) {
        this.platformNum = platformNum;
    }

    public String getMUid() {
        return mUid;
    }

    public String getcUid() {
        return cUid;
    }

    public void setcUid(String cUid) {
        this.cUid = cUid;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getCode() {
        return code;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getPrid() {
        return prid;
    }

    public String getBusinessType() {
        return businessType;
    }

    public ArrayList<Platform> getSsoUserVoList() {
        return ssoUserVoList;
    }

    /**
     * False unless set through setExternalCreate, because a boolean field defaults to false.
     */
    public boolean isExternalCreate() {
        return externalCreate;
    }

    public void setExternalCreate(boolean externalCreate) {
        this.externalCreate = externalCreate;
    }

    /**
     * One platform (company) the user may sign in to.
     */
    public static class Platform implements Parcelable {

        public String companyName;
        public String platformNum;

        /**
         * Empty constructor so that reflection-based readers can create an instance before setting
         * its fields.
         */
        public Platform() {
        }

        /**
         * Reads companyName and then platformNum, the same order writeToParcel writes them.
         * Changing one order without the other would swap the two values.
         */
        protected Platform(Parcel in) {
            companyName = in.readString();
            platformNum = in.readString();
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPlatformNum() {
            return platformNum;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(companyName);
            dest.writeString(platformNum);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Android looks up CREATOR by name to rebuild Platform objects from a Parcel, for example
         * when a list of them is read back from a Bundle.
         */
        public static final Creator<Platform> CREATOR = new Creator<Platform>() {
            @Override
            public Platform createFromParcel(Parcel in) {
                return new Platform(in);
            }

            @Override
            public Platform[] newArray(int size) {
                // Used to size arrays when typed arrays are read; the entries start out null.
                return new Platform[size];
            }
        };
    }
}
