/*
 * Passes each inbox MMS query straight to MmsDao and returns its result, which may be null,
 * unchanged.
 */
package fr.velvitec.raspismsrelay.repository

import android.database.Cursor
import fr.velvitec.raspismsrelay.database.Mms
import fr.velvitec.raspismsrelay.database.MmsDao

class MmsRepository {
    fun getAllInboxMms(): List<Mms>? {
        // Each call builds a new MmsDao, so no DAO state is shared between calls.
        val mmsDao = MmsDao()
        return mmsDao.getAllInboxMms()
    }

    fun getAllInboxMmsRaw(): Cursor? {
        val mmsDao = MmsDao()
        return mmsDao.getAllInboxMmsRaw()
    }

    fun getMms(_id: Int): Mms? {
        val mmsDao = MmsDao()
        return mmsDao.getMms(_id)
    }

    fun getLatestMmsIds(): List<Int>? {
        val mmsDao = MmsDao()
        return mmsDao.getLatestMmsIds()
    }

}
