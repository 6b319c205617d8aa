/*
 * Empty model implementing BaseModel, with no fields and no parcel support.
 */
package com.daldenia.app.mine.model;

import db.BaseModel;

public class TLRMineLogout implements BaseModel {
}
