/*
 * Stores a user's favourite channel with a free-text note as a greenDAO entity. The entity refers
 * to a ChannelModel through the int channelId. getChannelModel loads the channel lazily and caches
 * it until channelId changes; setChannelModel keeps the cache and the id in step. Loading the
 * channel and the delete, update and refresh calls all need a DaoSession given to __setDaoSession
 * first.
 */
package com.google.android.tvsdk.schedule;

import com.google.android.tvsdk.video.DaoSession;
import com.google.android.tvsdk.video.FavoriteItemDao;

import org.greenrobot.greendao.DaoException;

public class FavoriteItem{

    public Long id;
    public String name;
    public int channelId;
    public String note;
    public ChannelModel channelModel;
    /**
     * Records the channelId that the cached channelModel was loaded for. It is null until the
     * first load.
     */
    public transient Integer channelModel__resolvedKey;

    public FavoriteItem() {
    }

    /**
     * Leaves id null so greenDAO can assign one on insert.
     */
    public FavoriteItem(String name, int channelId, String note){
        this.name = name;
        this.channelId = channelId;
        this.note = note;
    }

    public FavoriteItem(Long id, String name, int channelId, String note) {
        this.id = id;
        this.name = name;
        this.channelId = channelId;
        this.note = note;
    }



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /** To-one relationship, resolved on first access. */
    public ChannelModel getChannelModel() {
        int __key = this.channelId;
        // The boxed resolved key is compared with the current int id by equals. The channel is
        // reloaded on first access and after any change to channelId.
        if (channelModel__resolvedKey == null || !channelModel__resolvedKey.equals(__key)) {
            // The field read here is declared further down the class.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChannelModel channelModelNew = daoSession.getChannelModelDao().load((long) __key); // greenDAO keys are long
            // The object and its key are set together under the lock, so readers never see a
            // mismatched pair.
            synchronized (this) {
                channelModel = channelModelNew;
            	channelModel__resolvedKey = __key;
            }
        }
        return channelModel;
    }

    public void setChannelModel(ChannelModel channelModel) {
        // A null channel is rejected because channelId cannot be left without a target.
        if (channelModel == null) {
            throw new DaoException("To-one property 'channelId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.channelModel = channelModel;
            // Copies the channel's id into the foreign key, so later calls to getChannelModel
            // return this object without querying.
            channelId = channelModel.getId();
            channelModel__resolvedKey = channelId;
        }
    }

    public transient DaoSession daoSession;
    public transient FavoriteItemDao myDao;

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getFavoriteItemDao() : null;
    }

    /**
	* Convenient call
	* (entity needs to be attached to an entity context).
	*/
	public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
	* Convenient call
	* (entity needs to be attached to an entity context).
	*/
	public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
	* Convenient call
	* (entity needs to be attached to an entity context).
	*/
	public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
