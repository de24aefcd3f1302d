/*
 * Reads the device's phone contacts off the main thread and hands the view a list with one entry
 * per contact that has a number. Each contact's first phone row sets its name, an upper-cased
 * index letter from the first character of the name, and a normalized mobile number. A photo blob
 * is added when the row has a photo id. A progress dialog stays visible from the start of the
 * query until the result or an error comes back on the main thread.
 */
package com.dortelix.chaseflower.ui.shunt.presenter;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.dortelix.chaseflower.ui.shunt.bean.ContactBean;
import com.dortelix.chaseflower.ui.shunt.view.ContactView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.view.FarmProgressDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter extends BasePresenterImpl<ContactView> {

    /**
     * Created once per presenter and reused for every fetch, so show and dismiss calls share one
     * dialog.
     */
    private FarmProgressDialog mProgressDialog;

    public ContactPresenter(ContactView view) {
        super(view);
        mProgressDialog = new FarmProgressDialog(mBaseActivity);
    }

    /**
     * Shows the dialog first, then runs the query on the io scheduler, since content resolver
     * queries block.
     */
    public void fetchContactSource() {
        mProgressDialog.show();
        Observable.create(new ObservableOnSubscribe<List<ContactBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ContactBean>> emitter) throws Exception {
                List<ContactBean> contactList = new ArrayList<ContactBean>();
                // Contact ids already handled, so each contact yields at most one bean even when
                // it has several phone rows.
                List<String> idList = new ArrayList<String>();
                // Column order here fixes the cursor indexes used below: 0 id, 1 number, 2 name, 3
                // photo id.
                String[] PHONES_PROJECTION = new String[] {
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_ID
                };

                Cursor phoneCursor = mBaseActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        ContactBean contact = new ContactBean();
                        String contactId = phoneCursor.getString(0);
                        // The id goes into idList whether or not the bean is kept, so a contact
                        // whose first row is dropped for an empty number never gets another chance
                        // from its later rows.
                        if (idList.contains(contactId)) {
                            continue;
                        }
                        contact.setContactId(contactId);
                        String contactName = phoneCursor.getString(2);
                        contact.setName(contactName);
                        // An empty name leaves the letter unset; otherwise only the first
                        // character is converted and the first character of the upper-cased result
                        // is kept, with '#' used when the conversion is empty.
                        if (contactName.length() > 0) {
                            String letter = Pinyin.toPinyin(contactName.charAt(0)).toUpperCase();
                            if (!TextUtils.isEmpty(letter) && letter.length() > 0) {
                                contact.setLetter(letter.substring(0, 1));
                            } else {
                                contact.setLetter("#");
                            }
                        }
                        String mobile = phoneCursor.getString(1);
                        // Strips a leading "+86" or "86", then all dashes and spaces. For example
                        // "+86 123-4567" loses "+86" to become " 123-4567"; "86" no longer leads,
                        // so it is kept; removing dashes and spaces then gives "1234567".
                        mobile = mobile.replaceAll("^(\\+86)", "").replaceAll("^(86)", "").replaceAll("-", "").replaceAll(" ", "").trim();
                        contact.setMobile(mobile);

                        Long PhotoIds = phoneCursor.getLong(3);
                        if (PhotoIds > 0) { // 有头像
                            // Looks up the contact's photo row that is not deleted and reads the
                            // image blob from DATA15, one extra query per contact with a photo.
                            Cursor PhotoCursor = mBaseActivity.getContentResolver().query(ContactsContract.RawContactsEntity.CONTENT_URI, new String[] { RawContacts.Data.DATA15 }, ContactsContract.Data.CONTACT_ID + " = ? and " + Data.MIMETYPE + " = ? and deleted = ?",
                                    new String[] { contactId + "", "vnd.android.cursor.item/photo", "0" }, null);
                            if (PhotoCursor != null) {
                                // Only the first matching photo row is used, and the cursor is
                                // closed either way.
                                if (PhotoCursor.moveToFirst()) {
                                    byte[] photo = PhotoCursor.getBlob(0);
                                    if (photo != null) {
                                        contact.setPhoto(photo);
                                    }
                                }
                                PhotoCursor.close();
                            }
                        }
                        // Entries whose number is empty after normalization are left out of the
                        // list.
                        if (!TextUtils.isEmpty(contact.getMobile())) {
                            contactList.add(contact);
                        }
                        idList.add(contactId);
                    }
                }

                if (phoneCursor != null) {
                    phoneCursor.close();
                }

                // The list is emitted once, possibly empty if there were no phone rows or the
                // cursor was null.
                emitter.onNext(contactList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ContactBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ContactBean> contactBeans) {
                // Results arrive on the main thread, so the dialog and view can be touched
                // directly.
                mProgressDialog.dismiss();
                mView.fetchContactOk(contactBeans);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed but the view gets no callback.
                mProgressDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
