// Plain stand-in for a sign-in/share service: replaces UmengLogin of the com.hjq.umeng module
// (the signed-in account's data and the sign-in callback).
package com.hjq.umeng;

import android.os.Parcel;
import android.os.Parcelable;

public final class UmengLogin {

    private UmengLogin() {
    }

    /** The platform account: its id (openid), nickname and avatar URL. */
    public static class LoginData implements Parcelable {
        private final String mId;
        private final String mName;
        private final String mAvatar;

        LoginData(String id, String name, String avatar) {
            mId = id;
            mName = name;
            mAvatar = avatar;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getAvatar() {
            return mAvatar;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mId);
            dest.writeString(mName);
            dest.writeString(mAvatar);
        }

        public static final Creator<LoginData> CREATOR = new Creator<LoginData>() {
            @Override
            public LoginData createFromParcel(Parcel source) {
                return new LoginData(source.readString(), source.readString(), source.readString());
            }

            @Override
            public LoginData[] newArray(int size) {
                return new LoginData[size];
            }
        };
    }

    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data);

        void onError(Platform platform, Throwable throwable);
    }
}
