package com.selsarix.tvpi.module.homepager.adapter.bean;

import com.selsarix.smartscreen.data.videocall.ContactsResp;

import java.util.List;

/**
 * The home page's contacts row: the signed-in user's video-call contacts.
 */
public class SmartScreenContactsBean {
    public List<ContactsResp> contactsRespList;
}
