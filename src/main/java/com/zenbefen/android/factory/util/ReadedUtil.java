package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ReadedBean;

import net.tsz.afinal.db.FinalDb;

/**
 * Which list items the user has opened, kept in the database as ReadedBean rows by module and id.
 */
public class ReadedUtil {

    public static boolean isReaded(FinalDb fdb, String moduleId, String id) {
        // String.valueOf turns a null id into "null", so the query still runs.
        return !fdb.findAllByWhere(ReadedBean.class, "module_id = ? AND content_id = ?",
                String.valueOf(moduleId), String.valueOf(id)).isEmpty();
    }

    /**
     * Marks the item read; an item already read keeps its one row.
     */
    public static void saveReaded(FinalDb fdb, String moduleId, String id) {
        // The check keeps one row per module and id, so repeat opens add nothing.
        if (isReaded(fdb, moduleId, id)) {
            return;
        }
        ReadedBean bean = new ReadedBean();
        bean.setModule_id(moduleId);
        bean.setContent_id(id);
        fdb.save(bean);
    }
}
