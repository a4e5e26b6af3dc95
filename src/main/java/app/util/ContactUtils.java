/*
 * Finds contacts whose display name exactly equals a given name and gathers each one's phone
 * numbers, with hyphens and spaces stripped, through a second query per contact. Reading needs the
 * contacts permission, and the note field is never filled here.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    public static class ContactInfo {
        public String name;
        public List<String> phones;
        public String note;

        @Override
        public String toString() {
            return "MyContacts{" + "name='" + name + '\'' + ", phone='" + phones + '\'' + ", note='" + note + '\'' + '}';
        }
    }

    public static ArrayList<ContactInfo> queryContactsByName(Context context, String name){

        ArrayList<ContactInfo> contacts = new ArrayList<>();

        String selection = ContactsContract.Contacts.DISPLAY_NAME + "=?";
        // String.valueOf turns a null name into the text "null", which is then matched literally.
        Cursor contactsCursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, selection, new String[]{String.valueOf(name)}, null);

        while (contactsCursor.moveToNext()) {
            ContactInfo contact = new ContactInfo();

            String contactId = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
            contact.name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            // One phone query runs for each matched contact, filtered on that contact's ID.
            Cursor phonesCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

            contact.phones = new ArrayList<>();
            while (phonesCursor.moveToNext()) {
                String phoneNumber = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // For example "555-123 4567" becomes "5551234567". Other characters, such as '+'
                // or parentheses, are kept.
                phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
                contact.phones.add(phoneNumber);
            }

            // A contact with no phone rows is still added, with an empty list.
            contacts.add(contact);
            phonesCursor.close();
        }

        contactsCursor.close();

        return contacts;

    }
}
