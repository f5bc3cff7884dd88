/*
 * Reads and writes contact records through the app's ContentResolver. It uses two sources: the
 * GotaContacts contacts table, with one row per contact, and a raw-contacts view whose rows carry
 * a phone number together with the contact's name, account, photo, sort key and user number. Query
 * methods build SQL where clauses as strings, hand the resulting Cursor to a list builder that
 * closes it, and fetch each contact's numbers with a separate Raw_Contacts query. Writes insert or
 * update the contact row first and then write one Raw_Contacts row per phone number under the
 * contact's id. The rest picks an account (local or SIM, by SIM readiness) and starts the edit
 * screen with matching Intent extras.
 */
package com.cyvolio.minotia.dataprovider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.telephony.MSimTelephonyManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.GotaContactInfo;
import com.cyvolio.common.GotaPhoneDetail;
import com.cyvolio.common.Person;
import com.cyvolio.common.utils.ContactLocaleUtils;
import com.cyvolio.common.utils.ResouceUtils;
import com.cyvolio.minotia.system.GotaSystem;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * MCPTT联系人操作类
 */
public class GotaContactsHelper {
    /**
     * Shared by every query, insert, update and delete in this class; it is taken once from the
     * constructor's context.
     */
    private ContentResolver mResolver;
    private Context mContext;
    /**
     * Lazily created shared instance; see getInstance for when it stays null.
     */
    private static GotaContactsHelper sInstance;

    /**
     * Creates the shared instance on the first call made after the global context exists; before
     * that it returns null, so callers must check the result.
     */
    public static GotaContactsHelper getInstance() {
        if (sInstance == null && GotaSystem.getGlobalContext() != null) {
            sInstance = new GotaContactsHelper(GotaSystem.getGlobalContext());
        }

        return sInstance;
    }

    /**
     * Public, so instances bound to another context can exist beside the shared one; mContext is
     * also used later for SIM state and photo reads.
     */
    public GotaContactsHelper(Context context) {
        mContext = context;
        mResolver = context.getContentResolver();
    }

    /**
     * Reads every contacts-table row in _id order with no user filter, and builds one
     * GotaContactInfo per row; each row runs one more query for its phone numbers.
     */
    public ArrayList<GotaContactInfo> GetAllPerson() {
        String where = null;

        Cursor cursor = getContacts(where);
        return getPersonList(cursor, null);
    }

    /**
     * Returns the raw-view rows of the current settings user, or every row when no user number is
     * set, as Person entries sorted by sort key.
     */
    public ArrayList<Person> GetAllRawPerson() {
        String userNumber = null;
        if (GotaSettingsHelper.getInstance() != null) {
            userNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }

        String where = null;
        // A null or empty user number leaves the where clause null, so the query returns all rows
        // instead of none.
        if (!TextUtils.isEmpty(userNumber)) {
            where = "user_number = '" + userNumber + "'";
        }
        Log.d("xb", "where"+ where);
        Cursor cursor = getRawContacts(where);
        Log.d("xb", "cursor:"+ cursor);
        return getRawPersonList(cursor, null);
    }

    /**
     * Counts view rows for the current user by building the full Person list, photo decoding
     * included; compare getNumberOfContacts, which counts contacts-table rows for all users.
     */
    public int GetAllPersonCount() {
        String userNumber = null;
        if (GotaSettingsHelper.getInstance() != null) {
            userNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }

        String where = null;
        if (!TextUtils.isEmpty(userNumber)) {
            where = "user_number = '" + userNumber + "'";
        }

        Cursor cursor = getRawContacts(where);
        ArrayList<Person> list = getRawPersonList(cursor, null);
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    //判断输入的字符是否全为英文字母
    private boolean isString(String c) {
        /*
         * [\u4e00-\u9fa5]中文  [0-9]数字 [a-zA-Z]英文字母
         * */
        return c.matches("^[a-zA-Z]*");//验证纯英文字母
    }

    /**
     * Removes every hyphen and space and then trims, so "12-34 56" becomes "123456"; null gives ""
     * rather than null.
     */
    private String getReplaceString(String num) {
        if (num != null) {
            return num.replaceAll("-", "").replaceAll(" ", "").trim();//去掉"-"和" "
        }
        return "";
    }

    // 转义SQL字符串中的单引号
    private String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal: a'b becomes
        // a''b. Null is passed through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Searches the raw view for rows whose number, name or sort key match the input. Null or empty
     * input falls back to the current user's full list. The original input is also passed on so
     * that the list builder can filter letter-only searches a second time by name initials.
     */
    public ArrayList<Person> findPerson(String inputCode) {
        if (inputCode == null || inputCode.isEmpty()) {
            return GetAllRawPerson();
        }
        // Quotes are doubled before the letter check, so any input containing a quote is treated
        // as non-pinyin.
        inputCode = inputCode.replace("'", "''");
        // Letter-only input such as "zs" gives the scattered pattern '%z%s%'; anything else, such
        // as "13", gives the plain substring pattern '%13%'.
        boolean isPinYin = isString(inputCode);
        String input = getEveryString(inputCode, isPinYin);
        // For "zs" this yields: phone_number like '%z%s%' OR contact_name like '%z%s%' OR sort_key
        // like '%z%s%'.
        String where = "phone_number like " + input + " OR contact_name like " + input + " OR sort_key like " +  input;

        Cursor cursor = getRawContacts(where);
        return getRawPersonList(cursor, inputCode);

    }

    /**
     * this method use for get person's number
     *
     * @param contactid pass in contact id
     * @return
     */
    private ArrayList<GotaPhoneDetail> getPersonPhone(long contactid) {
        // Reads the Raw_Contacts table, not the view, for every number stored under this contact
        // id. It returns one GotaPhoneDetail per row, with separators stripped from the number,
        // and an empty list when nothing matches or the cursor is null.
        ArrayList<GotaPhoneDetail> phoneList = new ArrayList<GotaPhoneDetail>();
        String where = "contact_id = " + contactid;

        Cursor cursor = mResolver.query(GotaContacts.Raw_Contacts.ALL_CONTENT_URI, null, where, null,"contact_id asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GotaPhoneDetail GotaPhoneDetail = new GotaPhoneDetail();
                String phone = cursor.getString(cursor
                        .getColumnIndex("phone_number"));
                int type = cursor.getInt(cursor
                        .getColumnIndex("phone_type"));

                // 过滤号码中的特殊符号"-"和空格
                GotaPhoneDetail.setNumber(getReplaceString(phone));
                GotaPhoneDetail.setType(type);
                phoneList.add(GotaPhoneDetail);
            }
            cursor.close();
        }

        return phoneList;
    }

    /**
     * Turns contacts-table rows into GotaContactInfo objects, each with its full phone list from
     * getPersonPhone. The input argument is not read. The method takes ownership of the cursor and
     * closes it.
     */
    private ArrayList<GotaContactInfo> getPersonList(Cursor cursor, String input) {
        ArrayList<GotaContactInfo> arrayList = new ArrayList<GotaContactInfo>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GotaContactInfo bean = new GotaContactInfo();
                long contactid = cursor.getLong(cursor
                        .getColumnIndex("_id"));
                String contactName = cursor.getString(cursor
                        .getColumnIndex("name"));
                String accountName = cursor.getString(cursor
                        .getColumnIndex("account_name"));
                String accountType = cursor.getString(cursor
                        .getColumnIndex("account_type"));
                String userNumber = cursor.getString(cursor
                        .getColumnIndex("user_number"));

                ArrayList<GotaPhoneDetail> phoneList = getPersonPhone(contactid);

                Bitmap photo = null;
                // An empty blob, as insertPerson stores when there is no icon, makes
                // decodeByteArray return null, so the icon stays null.
                byte[] photoBytes = cursor.getBlob(cursor
                        .getColumnIndex("photo"));
                if (photoBytes != null) {
                    photo = BitmapFactory.decodeByteArray(photoBytes, 0,
                            photoBytes.length);
                }

                bean.setId(contactid);
                bean.setName(contactName);
                bean.setNumber(phoneList);
                bean.setAccountName(accountName);
                bean.setAccountType(accountType);
                bean.setUserNumber(userNumber);
                bean.setIcon(photo);

                arrayList.add(bean);

            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Removes at most one leading prefix, checked in the order +86, 17951, 12593, and then trims.
     * "+8613800000000" becomes "13800000000", and "17951 123" becomes " 123" and then "123". Null
     * stays null.
     */
    public String GetIpNumber(String num) {
        if (num != null) {
            if (num.startsWith("+86")) {
                num = num.substring(3);
            } else if (num.startsWith("17951")) {
                num = num.substring(5);
            } else if (num.startsWith("12593")) {
                num = num.substring(5);
            }
            return num.trim();
        }
        return null;
    }

    /**
     * A contact id of 0 means "no id known", so the lookup goes by number alone. Otherwise the
     * view must hold a row with both that id and that exact number. The result carries the id, the
     * name, the photo and all of the contact's numbers, not only the matched one, and has no
     * account fields set. It is null when no row matches.
     */
    public GotaContactInfo getPersonByIdOrNum(String phoneNumber, long contactId){
        if(contactId == 0){
            return getPersonByPhoneNumber(phoneNumber);
        } else {
            GotaContactInfo person = null;
            // Only the phone number is quote-escaped; the contact id is a long and cannot contain
            // quotes.
            String where = "contact_id = '" + contactId + "' and phone_number = '" + escapeSql(phoneNumber) + "'";
            Cursor cursor = getRawContacts(where);

            try {
                if(cursor != null && cursor.moveToFirst()) {
                    person = new GotaContactInfo();
                    long strId = cursor.getLong(cursor.getColumnIndex("contact_id"));
                    String strContactName = cursor.getString(cursor.getColumnIndex("contact_name"));
                    cursor.getString(cursor.getColumnIndex("phone_type"));

                    Bitmap photo = null;
                    byte[] photoBytes = cursor.getBlob(cursor.getColumnIndex("photo"));
                    if (photoBytes != null) {
                        photo = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                    }
                    person.setId(strId);
                    person.setIcon(photo);
                    person.setName(strContactName);
                    person.setNumber(getPersonPhone(contactId));
                }
            } finally {
                if(cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return person;
        }
    }
    /*
     * mode:0,1,2,3
     * 0:伙伴通话
     * 1:群组通话
     * 2:……
     * 3：紧急呼叫
     * */
    public GotaContactInfo getPersonInfoByIdOrNum(String number, long contactId, int callMode) {
        // Only modes 0 and 2 look up a contact; every other mode returns null without a query.
        if (callMode == 0 || callMode == 2){
            return getPersonByIdOrNum(number, contactId);
        }
        // 其它类型通话暂无联系人信息
        return null;
    }


    /**
     * Loads one contacts-table row by _id, with its account name and type and every stored number.
     * It returns null when no row has that id.
     */
    public GotaContactInfo getPersonById(long contactId) {
        GotaContactInfo person = null;
        Cursor cursor = null;
        String where = "_id = '" + contactId + "'";

        try {
            cursor = getContacts(where);

            if (cursor != null && cursor.moveToFirst()) {
                person = new GotaContactInfo();
                long Id = cursor.getLong(cursor.getColumnIndex("_id"));
                String strContactName = cursor.getString(cursor.getColumnIndex("name"));

                Bitmap photo = null;
                byte[] photoBytes = cursor.getBlob(cursor.getColumnIndex("photo"));
                if (photoBytes != null) {
                    photo = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                }
                String account_name = cursor.getString(cursor
                        .getColumnIndex("account_name"));
                String account_type = cursor.getString(cursor
                        .getColumnIndex("account_type"));

                person.setId(Id);
                person.setIcon(photo);
                person.setName(strContactName);
                person.setNumber(getPersonPhone(contactId));
                person.setAccountName(account_name);
                person.setAccountType(account_type);
                // The cursor is closed here on success; the finally block checks isClosed so that
                // it does not close the cursor twice.
                cursor.close();
            }
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return person;
    }


    /**
     * Finds the first contact, in sort-key order, that owns exactly this number after prefix
     * removal. Blank input, or input that is blank after the prefix is removed, returns null
     * before any query.
     */
    public GotaContactInfo getPersonByPhoneNumber(String num) {
        if (num == null ||  num.trim().length() == 0){
            return null;
        }

        ArrayList<GotaContactInfo> list = new ArrayList<GotaContactInfo>();
        GotaContactInfo person = null;

        String number = GetIpNumber(num);
        if (number == null || number.trim().length() == 0){
            return null;
        }

        // With isPinYin false the pattern is the whole number between % signs: for "123456" it is
        // '%123456%', which also matches longer numbers that contain it.
        String where = "phone_number like " + getEveryString(escapeSql(number), false);

        Cursor cursor = null;

        try {
            cursor = mResolver.query(GotaContacts.View_Raw_Contacts.ALL_CONTENT_URI, null, where, null, "sort_key");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GotaContactInfo bean = new GotaContactInfo();
                    String contactName = cursor.getString(cursor.getColumnIndex("contact_name"));

                    String phoneNumber = cursor.getString(cursor.getColumnIndex("phone_number"));
                    // This removes substring hits: with number "123456", a stored "9123456" passed
                    // the LIKE but fails here. "123456" is kept, and so is "123-456", because
                    // hyphens and spaces are stripped before the comparison.
                    if (!TextUtils.isEmpty(phoneNumber) && getReplaceString(phoneNumber).equals(number)) {
                        cursor.getString(cursor.getColumnIndex("phone_type"));
                        long contactid = cursor.getLong(cursor.getColumnIndex("contact_id"));

                        Bitmap photo = null;
                        byte[] photoBytes = cursor
                                .getBlob(cursor
                                        .getColumnIndex("photo"));
                        if (photoBytes != null) {
                            photo = BitmapFactory.decodeByteArray(photoBytes, 0,
                                    photoBytes.length);
                        }

                        bean.setId(contactid);
                        bean.setName(contactName);
                        bean.setNumber(getPersonPhone(contactid));
                        bean.setIcon(photo);

                        list.add(bean);
                    }
                }
                // Every row that passes is built, but only the first one, in sort_key order, is
                // returned.
                if (list.size() > 0) {
                    person = list.get(0);
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return person;
    }

    /**
     * query big icon of person
     */
    public Bitmap getBigIconById(String photoUri) {
        // Loads a full-size photo from a content URI opened read-only. The whole stream is read
        // into memory in 16 KiB chunks and then decoded. It returns null for a null URI, on any
        // IOException, or when decoding runs out of memory.
        Bitmap photoIcon = null;
        if (photoUri != null) {
            try {
                AssetFileDescriptor fd;
                fd = mContext.getContentResolver().openAssetFileDescriptor(
                        Uri.parse(photoUri), "r");
                byte[] buffer = new byte[1024 * 16];
                int size = 0;
                FileInputStream fis = fd.createInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    try {
                        // read returns -1 only at end of stream; each chunk is copied with its
                        // actual length, because the last chunk may be shorter than the buffer.
                        while ((size = fis.read(buffer)) != -1) {
                            baos.write(buffer, 0, size);
                        }
                        byte[] bytes = baos.toByteArray();
                        // add catch, because this call will cause a exception
                        // in low heap space environment, as oom
                        photoIcon = BitmapFactory.decodeByteArray(bytes, 0,
                                bytes.length);
                    } catch (OutOfMemoryError e) {
                    } finally {
                        // The inner finally closes the stream before the outer one closes the
                        // descriptor, so both are released even when decoding fails.
                        fis.close();
                    }
                } finally {
                    fd.close();
                }
            } catch (IOException e) {
            }
        }
        return photoIcon;
    }

    /**
     * this method use for add a record
     * @return
     */
    public boolean addPerson(GotaContactInfo person) {
        // Before inserting, stamps the person with the current settings user number, so the new
        // rows show up in the user-filtered GetAllRawPerson and GetAllPersonCount. Without a
        // settings instance, the person's own user number is kept.
        if (GotaSettingsHelper.getInstance() != null) {
            person.setUserNumber(GotaSettingsHelper.getInstance().getMINOTIAUserNumber());
            Log.d("xb", "Usernumber" + GotaSettingsHelper.getInstance().getMINOTIAUserNumber());
        }
        return insertPerson(person);

    }

    /**
     * insert the contacts to DB
     * @param person
     * @return
     */
    private boolean insertPerson(GotaContactInfo person) {
        // Writes the contact row, reads the new id from the returned URI into person, and then
        // inserts one Raw_Contacts row per phone number under that id. Any exception is logged and
        // reported as false. person.getNumber() must be non-null.
        try
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Bitmap icon = person.getIcon();
            if (icon != null) {
                // PNG is lossless, so the quality argument of 100 has no effect. With no icon the
                // stream stays empty and the photo column gets an empty byte array.
                icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            ContentValues values = new ContentValues();
            values.put("name", person.getName());
            values.put("photo", os.toByteArray());
            values.put("account_type", person.getAccountType());
            values.put("account_name", person.getAccountName());
            // The sort key is the pinyin initials of the name; findPerson matches against it and
            // getRawPersonList sorts by it.
            values.put("sort_key", ContactLocaleUtils.getPinYinHeadChar(person.getName()));
            values.put("user_number", person.getUserNumber());
            Uri contactUri = mResolver.insert(GotaContacts.Contacts.ALL_CONTENT_URI, values);
            if (contactUri != null) {
                // parseId reads the trailing numeric path segment of the inserted row's URI, which
                // is the id the number rows must reference.
                long personid = ContentUris.parseId(contactUri);
                person.setId(personid);
                for (int i = 0; i < person.getNumber().size(); i++) {
                    ContentValues rawContacts = new ContentValues();
                    rawContacts.put("contact_id",
                            person.getId());
                    rawContacts
                            .put("phone_number", person.getNumber().get(i).getNumber());
                    rawContacts
                            .put("phone_type", person.getNumber().get(i).getType());
                    mResolver.insert(
                            GotaContacts.Raw_Contacts.ALL_CONTENT_URI,
                            rawContacts);
                }
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates by person's id alone; the old name and old number arguments are not read.
     */
    public boolean modifyPerson(GotaContactInfo person, String oldNmae, String oldNum){
        return updatePerson(person);
    }

    //修改联系人信息入库
    private boolean updatePerson(GotaContactInfo person) {
        try
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Bitmap icon = person.getIcon();
            if (icon != null) {
                icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            }else{
                // Clearing the stream makes the photo column an empty string rather than leaving
                // it unchanged, so saving a person without an icon removes the stored photo.
                os = null;
            }
            ContentValues values = new ContentValues();
            values.put("name", person.getName());
            if(os != null){
                values.put("photo", os.toByteArray());
            }else{
                values.put("photo", "");
            }
            values.put("account_type",person.getAccountType());
            values.put("account_name", person.getAccountName());
            values.put("sort_key", ContactLocaleUtils.getPinYinHeadChar(person.getName()));
            // Updates the contact row matched by _id. user_number is not among the values, so the
            // stored user number stays as it was.
            String where = "_id = " + person.getId();
            int count = mResolver.update(GotaContacts.Contacts.ALL_CONTENT_URI, values
                    , where, null);
            // Numbers are replaced only when the contact row was actually updated: all of the
            // contact's Raw_Contacts rows are deleted, then the current list is inserted again. A
            // number removed from person's list is therefore gone after the update.
            if (count > 0) {
                where = "contact_id = " + person.getId();
                Log.i("updatePerson", "person="+ String.valueOf(person.getId()));
                count = mResolver.delete(GotaContacts.Raw_Contacts.ALL_CONTENT_URI, where, null);
                Log.i("updatePerson", "count=" + String.valueOf(count));
                if (count >= 0) {
                    for (int i = 0; i < person.getNumber().size(); i++) {
                        ContentValues rawContacts = new ContentValues();
                        rawContacts.put("contact_id",
                                person.getId());
                        rawContacts
                                .put("phone_number", person.getNumber().get(i).getNumber());
                        rawContacts
                                .put("phone_type", person.getNumber().get(i).getType());
                        mResolver.insert(
                                GotaContacts.Raw_Contacts.ALL_CONTENT_URI,
                                rawContacts);
                    }
                }
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * delete record by person
     *
     * @param person
     * @return
     */
    public int deletePerson(GotaContactInfo person) {
        // Deletes through the single-row URI with the id appended and returns the provider's count
        // of deleted rows; a null person returns 0 without touching the provider.
        if(person==null){
            return 0;
        }
        String s = "_id= '" + person.getId() + "'";
        int count = mResolver.delete(ContentUris.withAppendedId(GotaContacts.Contacts.ID_CONTENT_URI, person.getId()), null, null);
        Log.i("deletePerson", "count="+String.valueOf(count));

        return count;

    }

    /**
     * delete record by id
     * @param id
     * @return
     */
    public int deletePerson(long id) {
        // The contact is looked up first, so an id with no contact row yields a null person and
        // returns 0 without a delete call.
        GotaContactInfo person = getPersonById(id);
        return deletePerson(person);
    }

    /**
     * isAll is not read. The result counts deletes attempted, one per set element, not rows
     * removed: a set of three where one contact is already gone still returns 3.
     */
    public int batchDeletePerson(boolean isAll, HashSet<GotaContactInfo> hashSet){
        int delCount = 0;

        Iterator<GotaContactInfo> it = hashSet.iterator();
        while ( it.hasNext()){
            GotaContactInfo temp = it.next();
            deletePerson(temp);
            delCount = delCount + 1;
        }
        return delCount;
    }



    /**
     * Builds a complete quoted LIKE literal, ready to append after "like". For pinyin input each
     * character is prefixed with % and a final % is added, so "zs" gives '%z%s%' and letters match
     * in order with anything between them. For other input the string is wrapped as '%input%'.
     * Null or empty gives "".
     */
    private String getEveryString(String string, boolean isPinYin) {
        if (string == null || string.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer("");
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            sb.append("%");
            sb.append(chars[i]);
        }
        if (isPinYin) {
            return "'" + sb.toString() + "%'";
        }
        return "'%" + string + "%'";
    }

    /**
     * 显示添加联系人对话框
     */
    public void showAddContactDialog(final Context context, final String number,final Activity Act, String commonAdd ){
        // getStrings returns null when no SIM is ready. In that case no dialog is shown and the
        // editor opens directly with the local account. Otherwise each list index is mapped to an
        // account by clickListener.
        if(getStrings(context) != null) {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context);
            mAlertDialog.setTitle(commonAdd);
            mAlertDialog.setItems(getStrings(context), clickListener(context, number));
            mAlertDialog.show();
        }else{
            // Targets the class of the given activity, passing the number and the local account
            // name and type the editor expects.
            Intent mIntent = new Intent(context, Act.getClass());
            mIntent.putExtra("number", number);
            mIntent.putExtra("name", "GOTA");
            mIntent.putExtra("type", "com.android.localphone");
            context.startActivity(mIntent);
        }
    }

    /**
     * isUpdate is not read; the target activity receives the number and FromWhere set to 2.
     */
    public void showUpdateContactDialogGH(final Context context, final String number, boolean isUpdate, final Activity act){
        Intent mIntent = new Intent(context, act.getClass());
        mIntent.putExtra("number", number);
        mIntent.putExtra("FromWhere", 2);
        context.startActivity(mIntent);
    }


    public void showAddContactDialogGH(final Context context, final String number, boolean isAdd, final Activity act) {
        Intent mIntent = new Intent(context, act.getClass());
        // The key includes a leading space, so the receiving activity must read the extra under
        // exactly " add".
        mIntent.putExtra(" add", isAdd);
        mIntent.putExtra("number", number);
        mIntent.putExtra("name", "GOTA");
        mIntent.putExtra("type", "com.android.localphone");
        context.startActivity(mIntent);
    }

    /**
     * Wraps one number and type in a new list; an empty or null number gives null instead of an
     * empty list.
     */
    private ArrayList<GotaPhoneDetail> addNewPhone(String number, int type){
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        ArrayList<GotaPhoneDetail> numberList = new ArrayList<GotaPhoneDetail>();
        GotaPhoneDetail newPhone = new GotaPhoneDetail();
        newPhone.setNumber(number);
        newPhone.setType(type);
        numberList.add(newPhone);
        return numberList;
    }

    /**
     * 根据 account的信息来获取在 编辑界面显示的 账户信息 ;
     * 根据 SIM卡的状况，来选择创建联系人的 账户类型：GOTA，SIM，SIM1，SIM2
     * @return
     */
    private String[] getStrings(Context context) {
        // The order of the entries defines the which index that getAccount decodes later; index 0
        // is always the local account. On a single-SIM device with a ready SIM the result is
        // [local, SIM]; with no ready SIM it is null.
        String[] mStrings = null;

        if (isMultiSimEnabled()) {
            boolean isOne = isSimOneExist();
            boolean isTwo = isSimTwoExist();
            if (isOne && isTwo) {
                mStrings = new String[]{context.getResources().getString(ResouceUtils.getStringId("person_add_local")),
                        context.getResources().getString(ResouceUtils.getStringId("person_add_sim_1")),
                        context.getResources().getString(ResouceUtils.getStringId("person_add_sim_2"))};
            } else if (isOne && !isTwo) {
                mStrings = new String[]{context.getResources().getString(ResouceUtils.getStringId("person_add_local")),
                        context.getResources().getString(ResouceUtils.getStringId("person_add_sim_1"))};
            } else if (!isOne && isTwo) {
                mStrings = new String[]{context.getResources().getString(ResouceUtils.getStringId("person_add_local")),
                        context.getResources().getString(ResouceUtils.getStringId("person_add_sim_2"))};
            }
        } else {
            if(isSimOneExist()) {
                mStrings = new String[]{context.getResources().getString(ResouceUtils.getStringId("person_add_local")),
                        context.getResources().getString(ResouceUtils.getStringId("person_add_sim"))};


            }
        }
        return mStrings;
    }

    /**
     * Starts the person editor through an explicit component on each selection, passing the number
     * and the account that matches the chosen index.
     */
    private DialogInterface.OnClickListener clickListener(final Context context,
                                                          final String number) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ComponentName com1 =  new ComponentName("com.cyvolio.ui.contacts.person",
                        "com.cyvolio.ui.contacts.person.PersonEditActivity");
                Intent mIntent = new Intent();
                mIntent.setComponent(com1);

                GotaContactInfo mInfo = getAccount(which);
                mIntent.putExtra("number", number);
                mIntent.putExtra("name", mInfo.getAccountName());
                mIntent.putExtra("type", mInfo.getAccountType());
                context.startActivity(mIntent);
            }
        };
    }

    /**
     * Maps a dialog index back to an account and must follow the same order as getStrings. Index 0
     * is always the local account. In single-SIM mode every other index is the SIM account:
     * which=1 gives name "SIM" with the SIM account type. In multi-SIM mode an index with no
     * matching ready SIM leaves both fields null.
     */
    private GotaContactInfo getAccount(int which) {
        GotaContactInfo mInfo = new GotaContactInfo();
            if (which == 0) {
                mInfo.setAccountName("GOTA");
                mInfo.setAccountType("com.android.localphone");
            } else if (isMultiSimEnabled()) {
                boolean isOne = isSimOneExist();
                boolean isTwo = isSimTwoExist();
                if (isOne && isTwo) {
                    if (which == 1) {
                        mInfo.setAccountName("SIM1");
                        mInfo.setAccountType("com.android.sim");
                    } else if(which == 2) {
                        mInfo.setAccountName("SIM2");
                        mInfo.setAccountType("com.android.sim");
                    }
                } else if (isOne && !isTwo) {
                    if(which == 1) {
                        mInfo.setAccountName("SIM1");
                        mInfo.setAccountType("com.android.sim");
                    }
                } else if (!isOne && isTwo) {
                    if(which == 1) {
                        mInfo.setAccountName("SIM2");
                        mInfo.setAccountType("com.android.sim");
                    }
                }
            } else {
                mInfo.setAccountName("SIM");
                mInfo.setAccountType("com.android.sim");
            }
        return mInfo;
    }

    /**
     * Counts the first SIM as present only in SIM_STATE_READY. Absent, unknown, PIN- or PUK-locked
     * and network-locked states all give false, and so does any unlisted state, through the false
     * default.
     */
    private boolean isSimOneExist() {
        boolean isReady = false;
        if (isMultiSimEnabled()) {
            int simState = MSimTelephonyManager.getDefault().getSimState(0);
            switch (simState) {
                case TelephonyManager.SIM_STATE_UNKNOWN:
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    isReady = false;
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    isReady = true;
                    break;
            }
        } else {
            // Uses the context from the constructor, not the one passed to the dialog methods.
            TelephonyManager manager = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int simState = manager.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_UNKNOWN:
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    isReady = false;
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    isReady = true;
                    break;
            }

        }
        return isReady;
    }

    /**
     * In single-SIM mode there is no second slot, so this returns false without asking the
     * telephony service.
     */
    private boolean isSimTwoExist() {
        boolean isReady = false;
        if (isMultiSimEnabled()) {
            int simState = MSimTelephonyManager.getDefault().getSimState(1);
            switch (simState) {
                case TelephonyManager.SIM_STATE_UNKNOWN:
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    isReady = false;
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    isReady = true;
                    break;
            }
        } else {
            return false;
        }
        return isReady;
    }

    /**
     * 这次拨打电话的 SIM卡,此处会判断账户类型
     *
     * @param mGotaContactInfo
     * @return
     */

    public int getSubscription(GotaContactInfo mGotaContactInfo) {
        // Maps a SIM account to its slot index: "SIM" and "SIM1" give 0 and "SIM2" gives 1. The
        // local account, any other name, or a null person, type or name gives -1.
        int subscription = -1;
        if(mGotaContactInfo == null) {
            return -1;
        }

        String accountType = mGotaContactInfo.getAccountType();
        String accountName = mGotaContactInfo.getAccountName();

        if(accountType == null || accountName == null) {
            return -1;
        }

        if(accountType.equals("com.android.sim")) {
            if(accountName.equals("SIM")) {
                subscription = 0;
            } else if(accountName.equals("SIM1")) {
                subscription = 0;
            } else if(accountName.equals("SIM2")) {
                subscription = 1;
            }
        }
        return subscription;
    }


    /**
     * get SIM read write URI
     * @param subscription of SIM card
     * @return
     */
    private Uri getContentUri(int subscription) {
        // The subscription only matters in multi-SIM mode, where a value other than 0 or 1 gives
        // null; in single-SIM mode every value maps to the same ICC ADN URI.
        Uri mUri = null;
        if (isMultiSimEnabled()) {
            if (subscription == 0) {
                mUri = Uri.parse("content://iccmsim/adn");
            } else if (subscription == 1) {
                mUri = Uri.parse("content://iccmsim/adn_sub2");
            }
        } else {
            mUri = Uri.parse("content://icc/adn");
        }
        return mUri;
    }



    /**
     * Returns false, so every SIM helper here takes its single-SIM branch.
     */
    private boolean isMultiSimEnabled() {
        return false;
    }

    /**
     * check whether the number is exist
     * @param number
     * @return true|false
     */
    public boolean isMultiNumber(String number){
        // True when at least one raw-view row holds exactly this number; there is no separator
        // stripping or prefix removal. When a user number is set, the search is limited to that
        // user's rows. Only the row count is read, and the cursor is closed at once.
        int count = 0;
        String userNumber = null;
        if (GotaSettingsHelper.getInstance() != null) {
            userNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        String where = "phone_number = '" + escapeSql(number) + "'" + (userNumber != null ? " and user_number = '" + userNumber + "'" : "");
        Cursor cursor = getRawContacts(where);
        if(cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Queries the contacts table with every column in ascending _id order; the caller must close
     * the cursor.
     */
    private Cursor getContacts(String where) {
        return mResolver.query(GotaContacts.Contacts.ALL_CONTENT_URI, null, where, null, "_id asc");
    }

    /**
     * Queries the raw view with every column in sort_key order; the caller must close the cursor.
     */
    private Cursor getRawContacts(String where) {
        Log.d("xb", "where:"+ where);
        return mResolver.query(GotaContacts.View_Raw_Contacts.ALL_CONTENT_URI, null, where, null, "sort_key");
    }

    /**
     * Builds one Person per raw-view row, carrying that row's single number and type. It closes
     * the cursor and returns the list re-sorted by lower-cased sort key. When input is given and
     * letter-only, rows are also filtered by the contact's name initials.
     */
    private ArrayList<Person> getRawPersonList(Cursor cursor, String input) {
        Log.d("xb", "getRawPersonList");
        ArrayList<Person> arrayList = new ArrayList<Person>();
        if (cursor != null) {
            Log.d("xb", "cursor != null,size=" + cursor.getCount());
            while (cursor.moveToNext()) {
                Log.d("xb", "moveToNext");
                Person bean = new Person();
                long contactid = cursor.getLong(cursor
                        .getColumnIndex("contact_id"));
                String contactName = cursor.getString(cursor
                        .getColumnIndex("contact_name"));
                Log.d("xb", "contactid:"+ contactid);
                Log.d("xb", "contactName:"+ contactName);
                // 输入的是拼音时按姓名首字母过滤
                if (input != null && isString(input)) {
                    String pinyinHeadChar = ContactLocaleUtils.getPinYinHeadChar(contactName).toLowerCase();
                    if (!pinyinHeadChar.contains(input.toLowerCase()))
                        continue;
                }
                String accountName = cursor.getString(cursor
                        .getColumnIndex("account_name"));
                String accountType = cursor.getString(cursor
                        .getColumnIndex("account_type"));
                String phoneNumber = cursor.getString(cursor.getColumnIndex("phone_number"));
                int phoneType = cursor.getInt(cursor
                        .getColumnIndex("phone_type"));

                String userNumber = cursor.getString(cursor
                        .getColumnIndex("user_number"));

                Bitmap photo = null;
                Log.d("xb", "accountName:"+ accountName
                        + " accountType:"+ accountType +
                        " phoneNumber:"+ phoneNumber +
                        " phoneType:"+ phoneType +
                        " userNumber:"+ userNumber);
                byte[] photoBytes = cursor
                        .getBlob(cursor
                                .getColumnIndex("photo"));
                if (photoBytes != null) {
                    photo = BitmapFactory.decodeByteArray(photoBytes, 0,
                            photoBytes.length);
                }

                String sortKey = cursor.getString(cursor.getColumnIndex("sort_key"));

                bean.setSortKey(sortKey);
                Log.d("xb", "userNumber="+ userNumber);
                bean.setId(contactid);
                bean.setName(contactName);
                bean.setNumber(phoneNumber);
                bean.setType(phoneType);
                bean.setAccountName(accountName);
                bean.setAccountType(accountType);
                bean.setUserNumber(userNumber);

                bean.setIcon(photo);

                arrayList.add(bean);

            }
            cursor.close();
        }
        // Lists of zero or one entry skip sorting. Longer lists are sorted again in memory,
        // ignoring case, regardless of the query's sort_key order.
        if(arrayList.size() > 1) {
            arrayList = sortPerson(arrayList, arrayList.size());
        }
        return arrayList;
    }

    /**
     * Bubble-sorts an array of indexes by lower-cased sort key and then copies the entries into a
     * new list in that order. Equal keys are swapped too, because the test is >= 0, so ties do not
     * keep their query order: two entries with the key "a" come out reversed.
     */
    private ArrayList<Person> sortPerson(ArrayList<Person> arrayList, int count) {
        ArrayList<Person> tempArraylist = new ArrayList<Person>();
        int[] temp = new int[count];
        String[] tempString = new String[count];

        for (int i = 0; i < count; i++) {
            temp[i] = i;
            tempString[i] = arrayList.get(i).getSortKey().toLowerCase();
        }

        // 按sort_key冒泡排序
        boolean flag = true;
        // The flag stops the outer loop after a pass with no swaps. Since ties count as swaps,
        // equal keys keep the loop running for further passes.
        for (int i = 0; i < count - 1 && flag; i++) {
            flag = false;
            for (int j = 0; j < count - 1 - i; j++) {
                if (tempString[j].compareTo(tempString[j + 1]) >= 0) {
                    flag = true;
                    int tempIndex = temp[j];
                    String tempKey = tempString[j];
                    temp[j] = temp[j + 1];
                    tempString[j] = tempString[j + 1];
                    temp[j + 1] = tempIndex;
                    tempString[j + 1] = tempKey;
                }
            }
        }
        // The result is a new list; the list passed in is left in its original order.
        for (int i = 0; i < count; i++) {
            tempArraylist.add(arrayList.get(temp[i]));
        }
        return tempArraylist;
    }

    /**
     * Counts every contacts-table row for all users, which can differ from GetAllPersonCount,
     * since that counts the current user's raw-view rows.
     */
    public int getNumberOfContacts(){
        Cursor cursor = getContacts(null);
        int count = 0;
        if (cursor != null && !cursor.isClosed()){
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

}
