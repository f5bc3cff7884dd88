package com.cyvolio.minotia.system.sms;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class UnreadListBean implements Parcelable{

    public String number;
    public int unreadCount;
    
    public UnreadListBean(){
        
    }
    
    public UnreadListBean(Parcel in) {
        this.number=in.readString();
        this.unreadCount=in.readInt();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeInt(unreadCount);
    }

    public static final Parcelable.Creator<UnreadListBean> CREATOR = new
            Parcelable.Creator<UnreadListBean>() { 
        @Override
         public UnreadListBean createFromParcel(Parcel source) {
            return new UnreadListBean(source);
        }
        
        @Override
         public UnreadListBean[] newArray(int size) {
            return new UnreadListBean[size];
        }
    };
     
    public Bundle bundle() {
        Bundle bundle=new Bundle();
        bundle.putParcelable("location", this);
        return bundle;
    }
    
    @Override
    public int hashCode() {
        int result=number!=null?number.hashCode():0;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof UnreadListBean) {
            UnreadListBean bean = (UnreadListBean) o;
            return number==null?bean.number==null:number.equals(bean.number);
        }
        return super.equals(o);
    }
    
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
