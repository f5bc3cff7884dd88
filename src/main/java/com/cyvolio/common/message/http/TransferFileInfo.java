/*
 * Holds one message's transfer state: message id, file id, last known percent and the bubble view.
 * CommonBaseView registers one per resumed upload or download.
 */
package com.cyvolio.common.message.http;

import android.view.View;

public class TransferFileInfo {
    public int id;
    public String fileId;
    public View itemView;
    public int percent;

    public TransferFileInfo(int id, String fileId, int percent, View itemView){
        this.id = id;
        this.fileId = fileId;
        this.percent = percent;
        this.itemView = itemView;
    }

    public TransferFileInfo(int id) {
        this.id = id;
    }

    public void setView(View view){
        this.itemView = view;
    }

    public View getView(){
        return itemView;
    }
}
