/*
 * Builds one greenDAO session over a database with a HistoryBeanDao and a LoveBeanDao. Each DAO
 * gets its own copy of its template config with the requested identity scope type, and is
 * registered under its entity class.
 */
package com.brabevel.worktool.Bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyBeanDaoConfig;
    private final DaoConfig loveBeanDaoConfig;

    private final HistoryBeanDao historyBeanDao;
    private final LoveBeanDao loveBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // The map must hold a HistoryBeanDao.class entry, or get returns null and clone throws;
        // cloning keeps this session's identity scope apart from others.
        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        loveBeanDaoConfig = daoConfigMap.get(LoveBeanDao.class).clone();
        loveBeanDaoConfig.initIdentityScope(type);

        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);
        loveBeanDao = new LoveBeanDao(loveBeanDaoConfig, this);

        registerDao(HistoryBean.class, historyBeanDao);
        registerDao(LoveBean.class, loveBeanDao);
    }
    
    /**
     * Empties both identity scopes, so later reads build new entity objects instead of cached
     * ones.
     */
    public void clear() {
        historyBeanDaoConfig.clearIdentityScope();
        loveBeanDaoConfig.clearIdentityScope();
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

    public LoveBeanDao getLoveBeanDao() {
        return loveBeanDao;
    }

}
