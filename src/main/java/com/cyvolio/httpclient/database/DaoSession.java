/*
 * Bundles the download DAO and the upload DAO over one database. Each DAO gets its own cloned
 * config, with an identity scope of the requested type, and is registered under its entity class.
 */
package com.cyvolio.httpclient.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadDaoConfig;
    private final DaoConfig uploadDaoConfig;

    private final DownloadDao downloadDao;
    private final UploadDao uploadDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map.
        downloadDaoConfig = daoConfigMap.get(DownloadDao.class).clone();
        downloadDaoConfig.initIdentityScope(type);

        uploadDaoConfig = daoConfigMap.get(UploadDao.class).clone();
        uploadDaoConfig.initIdentityScope(type);

        downloadDao = new DownloadDao(downloadDaoConfig, this);
        uploadDao = new UploadDao(uploadDaoConfig, this);

        // Registering by entity class lets the base session route entity-level calls to the
        // matching DAO.
        registerDao(DownloadDBEntity.class, downloadDao);
        registerDao(UploadDBEntity.class, uploadDao);
    }
    
    /**
     * Empties both identity caches; rows in the database are untouched.
     */
    public void clear() {
        downloadDaoConfig.getIdentityScope().clear();
        uploadDaoConfig.getIdentityScope().clear();
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public UploadDao getUploadDao() {
        return uploadDao;
    }

}
