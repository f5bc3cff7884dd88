/*
 * Exposes the contacts schema through a content provider: a static UriMatcher maps each incoming
 * URI to one of six codes, and query, insert, update and delete switch on that code to pick the
 * table or view and, for id URIs, build a where clause from the numeric path segment. All
 * operations share one writable database opened in onCreate and the context saved there, which
 * later calls use to notify observers. Queries read contacts, raw_contacts or the join view;
 * insert accepts only the two tables' list URIs, while update and delete accept list and id URIs
 * of both tables.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class GotaContactsProvider extends ContentProvider
{
    private static final String TAG = "PersonProvider";	
	/**
	 * Opened once in onCreate; update and delete return 0 when it is null.
	 */
	private SQLiteDatabase gotaDB;
	/**
	 * Captured in onCreate and used for getContentResolver().notifyChange after writes.
	 */
	private Context mContenxt;
		
	/**
	 * Codes returned by uriMatcher; each list code is odd and its id variant is the next number.
	 */
	public static final int PERSON_CONTACTS = 1;
	public static final int PERSON_CONTACTS_ID = 2;
	public static final int PERSON_RAW_CONTACTS = 3;
	public static final int PERSON_RAW_CONTACTS_ID = 4;
	public static final int PERSON_VIEW_RAW_CONTACTS = 5;
	public static final int PERSON_VIEW_RAW_CONTACTS_ID = 6;
	
	/**
	 * Same values 1 to 6 as the PERSON_ codes; the matcher and every switch below use the PERSON_
	 * names.
	 */
	public static final int CONTACTS = 1;
	public static final int CONTACTS_ID = 2;
	public static final int RAW_CONTACTS = 3;
	public static final int RAW_CONTACTS_ID = 4;
	public static final int VIEW_RAW_CONTACTS = 5;
	public static final int VIEW_RAW_CONTACTS_ID = 6;
	
	  
	/**
	 * NO_MATCH (-1) comes back for any unregistered URI, which falls through every switch: query
	 * and insert then return null, update and delete return 0.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static
	{
		uriMatcher.addURI(GotaContacts.AUTHORITY, GotaContacts.Contacts.ALL_RECORD, PERSON_CONTACTS);
		uriMatcher.addURI(GotaContacts.AUTHORITY, GotaContacts.Contacts.ONE_RECORD_ID + "/#", PERSON_CONTACTS_ID);
		uriMatcher.addURI(GotaContacts.AUTHORITY, GotaContacts.Raw_Contacts.ALL_RECORD, PERSON_RAW_CONTACTS);
		uriMatcher.addURI(GotaContacts.AUTHORITY, GotaContacts.Raw_Contacts.ONE_RECORD_ID + "/#", PERSON_RAW_CONTACTS_ID);
		uriMatcher.addURI(GotaContacts.AUTHORITY, GotaContacts.View_Raw_Contacts.ALL_RECORD, PERSON_VIEW_RAW_CONTACTS);
		uriMatcher.addURI(GotaContacts.AUTHORITY, GotaContacts.View_Raw_Contacts.ONE_RECORD_ID + "/#", PERSON_VIEW_RAW_CONTACTS_ID);
	}

    @Override
	public boolean onCreate() 
    {
    	mContenxt = getContext();
    	
    	// Obtains the helper through getInstance and opens the database for writing once; the
    	// handle is kept for every later call. Returning false reports that the provider could not
    	// start.
    	GoTaDBHelper opener = GoTaDBHelper.getInstance(getContext());
		gotaDB = opener.getWritableDatabase();
		
		if(gotaDB != null)
		{
			return true;
		}	
		else
		{
			return false;
		}
    }
	
    @Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) 
    {
		Cursor cursor = null;
		
    	String where = null;
		
		// List cases pass the caller's selection through unchanged; id cases parse the trailing
		// number with ContentUris.parseId and prepend it as an equality test.
		switch(uriMatcher.match(uri))
		{
			case PERSON_CONTACTS:
				cursor = gotaDB.query(GotaContacts.Contacts.TABLE_CONTACTS.toLowerCase(), projection, selection, selectionArgs, null, null, sortOrder, null);
    			break;
    		case PERSON_CONTACTS_ID:	    			
	    		// Example: contacts_id/7 with selection name=? becomes _id=7 and (name=?), and
	    		// selectionArgs still bind to the caller's placeholders. With no sortOrder the
	    		// result is ordered by _id.
	    		long id = ContentUris.parseId(uri);
				where = GotaContacts.Contacts._ID + "=" + id;
				if(selection != null && !TextUtils.isEmpty(selection))
				{
					where = where + " and (" + selection + ")";
				}
				sortOrder = TextUtils.isEmpty(sortOrder) ? GotaContacts.Contacts._ID : sortOrder;    			
				cursor = gotaDB.query(GotaContacts.Contacts.TABLE_CONTACTS.toLowerCase(), projection, where, selectionArgs, null, null, sortOrder);
	    		break;
    		case PERSON_RAW_CONTACTS:
    			cursor = gotaDB.query(GotaContacts.Raw_Contacts.TABLE_RAW_CONTACTS.toLowerCase(), projection, selection, selectionArgs, null, null, sortOrder, null);
    			break;
    		case PERSON_RAW_CONTACTS_ID:	    			
	    		id = ContentUris.parseId(uri);
				where = GotaContacts.Raw_Contacts._ID + "=" + id;
				if(selection != null && !TextUtils.isEmpty(selection))
				{
					where = where + " and (" + selection + ")";
				}
				sortOrder = TextUtils.isEmpty(sortOrder) ? GotaContacts.Raw_Contacts._ID : sortOrder;    			
				cursor = gotaDB.query(GotaContacts.Raw_Contacts.TABLE_RAW_CONTACTS.toLowerCase(), projection, where, selectionArgs, null, null, sortOrder);
	    		break;
    		case PERSON_VIEW_RAW_CONTACTS:	    				    			
				// distinct=true collapses rows identical across the projection, e.g. projecting
				// only contact_name yields each name once even when that contact has several
				// numbers.
				cursor = gotaDB.query(true, GotaContacts.View_Raw_Contacts.VIEW_RAW_CONTACTS.toLowerCase(), projection, selection, selectionArgs, null, null, sortOrder, null);	    			
	    		break;
    		case PERSON_VIEW_RAW_CONTACTS_ID:	    			
	    		id = ContentUris.parseId(uri);
				where = GotaContacts.View_Raw_Contacts.CONTACT_ID + "=" + id;
				if(selection != null && !TextUtils.isEmpty(selection))
				{
					where = where + " and (" + selection + ")";
				}
				sortOrder = TextUtils.isEmpty(sortOrder) ? GotaContacts.View_Raw_Contacts.CONTACT_ID : sortOrder;    			
				cursor = gotaDB.query(GotaContacts.View_Raw_Contacts.VIEW_RAW_CONTACTS.toLowerCase(), projection, where, selectionArgs, null, null, sortOrder);
	    		break;
		}	
				
		// Null when the URI matched none of the six codes.
		return cursor;
	}

    @Override
	public int delete(Uri uri, String selection, String[] selectionArgs) 
    {
    	int count = 0;
    	
    	if(gotaDB == null)
    		return 0;
    	
    	
		// View URIs match but reach no case here, so they delete nothing and return 0.
		switch(uriMatcher.match(uri))
		{
			case PERSON_CONTACTS:	    			
				count = gotaDB.delete(GotaContacts.Contacts.TABLE_CONTACTS, selection, selectionArgs);
				break;
	    	case PERSON_CONTACTS_ID:
	    		// Segment 1 is the id, e.g. contacts_id/7 gives "7", placed into the where clause
	    		// as text. Deleting contacts also fires the delete trigger, which removes matching
	    		// raw_contacts rows; those trigger deletions are not counted in the returned
	    		// total.
	    		String row = uri.getPathSegments().get(1);
				count = gotaDB.delete(GotaContacts.Contacts.TABLE_CONTACTS, GotaContacts.Contacts._ID + "=" + row + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
	    		break;
	    	case PERSON_RAW_CONTACTS:	    			
				count = gotaDB.delete(GotaContacts.Raw_Contacts.TABLE_RAW_CONTACTS, selection, selectionArgs);
				break;
	    	case PERSON_RAW_CONTACTS_ID:
	    		row = uri.getPathSegments().get(1);
				count = gotaDB.delete(GotaContacts.Raw_Contacts.TABLE_RAW_CONTACTS, GotaContacts.Raw_Contacts._ID + "=" + row + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
	    		break;
		}
		
		// Observers hear only when something was removed, and only for the request URI as given.
		if(count > 0)
			mContenxt.getContentResolver().notifyChange(uri, null);		
		
		return count;
	}

    @Override
	public String getType(Uri uri) 
    {
		String result;
		
		// Every id form, the view's included, reports the single-item MIME type; all other URIs,
		// unmatched ones too, report the directory type.
		switch(uriMatcher.match(uri))
		{
	    	case PERSON_CONTACTS_ID:    			
	    	case PERSON_RAW_CONTACTS_ID:
	    	case PERSON_VIEW_RAW_CONTACTS_ID:	    		
		    	result = "vnd.android.cursor.item/vnd.cyvolio.contacts";
		    	break;
		    
	    	default:
	    		result = "vnd.android.cursor.dir/vnd.cyvolio.contacts";
	    		break;
		}
		
		return result;
	}

    @Override
	public Uri insert(Uri uri, ContentValues values) 
    {
		long id = 0;
		
		// Only the two list URIs insert; any other URI leaves id at 0.
		switch(uriMatcher.match(uri))
		{
    		case PERSON_CONTACTS:
    			// SQLiteDatabase.insert returns the new rowid, or -1 on error.
    			id = gotaDB.insert(GotaContacts.Contacts.TABLE_CONTACTS, "", values);
    			break;
    		case PERSON_RAW_CONTACTS:
    			id = gotaDB.insert(GotaContacts.Raw_Contacts.TABLE_RAW_CONTACTS, "", values);
    			break;
		}
		
		// id > 0 rejects both the untouched 0 and the -1 error, so either case returns null. On
		// success the id is appended to the request URI, e.g. .../contacts with rowid 12 gives
		// .../contacts/12, and observers of that new URI are notified.
		if(id > 0)
		{			
			Uri newUri = ContentUris.withAppendedId(uri, id);
			mContenxt.getContentResolver().notifyChange(newUri, null);
			return newUri;
		}
		
		return null;
	}

    @Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) 
    {
		int count = 0;
		
    	if(gotaDB == null)
    		return 0;
    	
		// Same URI handling as delete; view URIs match but update nothing.
		switch(uriMatcher.match(uri))
		{
			case PERSON_CONTACTS:
				count = gotaDB.update(GotaContacts.Contacts.TABLE_CONTACTS, values, selection, selectionArgs);
				break;
	    	case PERSON_CONTACTS_ID:
	    		String row = uri.getPathSegments().get(1);
				count = gotaDB.update(GotaContacts.Contacts.TABLE_CONTACTS, values, GotaContacts.Contacts._ID + "=" + row + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
	    		break;
	    	case PERSON_RAW_CONTACTS:
				count = gotaDB.update(GotaContacts.Raw_Contacts.TABLE_RAW_CONTACTS, values, selection, selectionArgs);
				break;
	    	case PERSON_RAW_CONTACTS_ID:
	    		row = uri.getPathSegments().get(1);
				count = gotaDB.update(GotaContacts.Raw_Contacts.TABLE_RAW_CONTACTS, values, GotaContacts.Raw_Contacts._ID + "=" + row + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
	    		break;
		}
		
		// Notifies the request URI on every call that got past the null check, even when count is
		// 0 or the URI matched nothing.
		mContenxt.getContentResolver().notifyChange(uri, null);
		
		return count;
	}
}
