/*
 * Implements the local picture store on top of a Room database. insert writes one LocalPicBean
 * inside a transaction, flattening the record and its embedded picture into fifteen columns.
 * getAll reads every row back and rebuilds the embedded picture from those same columns. Both
 * directions depend on the shared column order and on Converters, which turns the tag list into
 * one comma-joined string and back. The insert adapter is built once in the constructor and reused
 * by each insert call.
 */
package app.data.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bramerel.app.bean.HotPicBean;
import com.bramerel.app.bean.LocalPicBean;

import java.util.ArrayList;
import java.util.List;

public final class LocalPicDao_Impl implements LocalPicDao {
    /**
     * Shared by insert and getAll. Every transaction and query here goes through it, and the
     * insertion adapter below is bound to the same instance.
     */
    public final RoomDatabase database;
    /**
     * Holds the prepared INSERT for the LocalPicBean table. Its bind fills placeholders 1 to 15 in
     * the column order given by its createQuery.
     */
    public final EntityInsertionAdapter<LocalPicBean> insertionAdapterOfLocalPicBean;

    /**
     * Builds the insertion adapter once, so each insert call reuses the same adapter and its SQL
     * instead of setting them up again.
     */
    public LocalPicDao_Impl(RoomDatabase database) {
        this.database = database;
        new EntityInsertionAdapter<HotPicBean>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, HotPicBean bean) {
                if (bean.getPic_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, bean.getPic_id());
                }
                String tagList = Converters.listToString(bean.getTag_list());
                if (tagList == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tagList);
                }
                if (bean.getPic_name() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bean.getPic_name());
                }
                if (bean.getRatio() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bean.getRatio());
                }
                if (bean.getType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, bean.getType().intValue());
                }
                if (bean.getLock() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, bean.getLock().intValue());
                }
                if (bean.is_new() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, bean.is_new().intValue());
                }
                if (bean.getLike_count() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, bean.getLike_count().intValue());
                }
                if (bean.getAuthor_name() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, bean.getAuthor_name());
                }
                if (bean.getPic_url() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, bean.getPic_url());
                }
                if (bean.getThumb_url() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, bean.getThumb_url());
                }
                if (bean.getGroup_id() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, bean.getGroup_id());
                }
                if (bean.getGroup_name() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, bean.getGroup_name());
                }
                if (bean.getLocalUrlPath() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, bean.getLocalUrlPath());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `HotPicBean` (`pic_id`,`tag_list`,`pic_name`,`ratio`,`type`,`lock`,`is_new`,`like_count`,`author_name`,`pic_url`,`thumb_url`,`group_id`,`group_name`,`localUrlPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // The adapter owns statement preparation, and bind only maps a bean onto numbered
        // placeholders. The indices used in bind must therefore stay in step with the column list
        // in createQuery.
        insertionAdapterOfLocalPicBean = new EntityInsertionAdapter<LocalPicBean>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LocalPicBean bean) {
                // The id is boxed, so a null id is written as SQL NULL rather than as 0.
                Long localPicId = bean.localPicId;
                if (localPicId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, localPicId);
                }
                // Embedded picture fields take placeholders 2 to 15, one higher than their column
                // position in the picture's own table, because slot 1 holds localPicId.
                HotPicBean picBean = bean.picBean;
                if (picBean != null) {
                    if (picBean.getPic_id() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindLong(2, picBean.getPic_id());
                    }
                    // The tag list passes through Converters, so [cat, dog] is stored as the text
                    // "cat,dog".
                    String tagList = Converters.listToString(picBean.getTag_list());
                    if (tagList == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, tagList);
                    }
                    if (picBean.getPic_name() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, picBean.getPic_name());
                    }
                    if (picBean.getRatio() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, picBean.getRatio());
                    }
                    if (picBean.getType() == null) {
                        statement.bindNull(6);
                    } else {
                        // The Integer fields are bound with bindLong, which widens the int value;
                        // getAll reads them back with getInt.
                        statement.bindLong(6, picBean.getType().intValue());
                    }
                    if (picBean.getLock() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindLong(7, picBean.getLock().intValue());
                    }
                    if (picBean.is_new() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindLong(8, picBean.is_new().intValue());
                    }
                    if (picBean.getLike_count() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindLong(9, picBean.getLike_count().intValue());
                    }
                    if (picBean.getAuthor_name() == null) {
                        statement.bindNull(10);
                    } else {
                        statement.bindString(10, picBean.getAuthor_name());
                    }
                    if (picBean.getPic_url() == null) {
                        statement.bindNull(11);
                    } else {
                        statement.bindString(11, picBean.getPic_url());
                    }
                    if (picBean.getThumb_url() == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, picBean.getThumb_url());
                    }
                    if (picBean.getGroup_id() == null) {
                        statement.bindNull(13);
                    } else {
                        statement.bindLong(13, picBean.getGroup_id());
                    }
                    if (picBean.getGroup_name() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, picBean.getGroup_name());
                    }
                    if (picBean.getLocalUrlPath() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, picBean.getLocalUrlPath());
                    }
                } else {
                    // With no embedded picture, every picture column is NULL. getAll treats a row
                    // whose fourteen picture columns are all NULL as having no picture, so a null
                    // picBean reads back as null.
                    statement.bindNull(2);
                    statement.bindNull(3);
                    statement.bindNull(4);
                    statement.bindNull(5);
                    statement.bindNull(6);
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                }
            }

            @Override
            public String createQuery() {
                // On a constraint conflict SQLite aborts this statement and the exception reaches
                // insert. The transaction is then ended without being marked successful.
                return "INSERT OR ABORT INTO `LocalPicBean` (`localPicId`,`pic_id`,`tag_list`,`pic_name`,`ratio`,`type`,`lock`,`is_new`,`like_count`,`author_name`,`pic_url`,`thumb_url`,`group_id`,`group_name`,`localUrlPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public void insert(LocalPicBean bean) {
        // Throws before any work if Room detects that this blocking call is being made inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        // The write runs in its own transaction, and only setTransactionSuccessful marks it for
        // commit. If the insert throws, the endTransaction in the finally block rolls the write
        // back and the exception still reaches the caller.
        database.beginTransaction();
        try {
            // Binds the bean through the adapter's bind and runs the prepared INSERT once.
            insertionAdapterOfLocalPicBean.insert(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<LocalPicBean> getAll() {
        // Acquires a pooled query with zero bound arguments. It has to be released after use,
        // which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LocalPicBean", 0);
        database.assertNotSuspendingTransaction();
        // Queries without copying the cursor into memory and with no cancellation signal. The
        // cursor stays open until the finally block closes it.
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<LocalPicBean> list;
        try {
            // Columns are found by name, so the column order of SELECT * does not matter. A
            // missing column makes getColumnIndexOrThrow throw before any row is read.
            int indexOfLocalPicId = CursorUtil.getColumnIndexOrThrow(cursor, "localPicId");
            int indexOfPicId = CursorUtil.getColumnIndexOrThrow(cursor, "pic_id");
            int indexOfTagList = CursorUtil.getColumnIndexOrThrow(cursor, "tag_list");
            int indexOfPicName = CursorUtil.getColumnIndexOrThrow(cursor, "pic_name");
            int indexOfRatio = CursorUtil.getColumnIndexOrThrow(cursor, "ratio");
            int indexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int indexOfLock = CursorUtil.getColumnIndexOrThrow(cursor, "lock");
            int indexOfIsNew = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            int indexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "like_count");
            int indexOfAuthorName = CursorUtil.getColumnIndexOrThrow(cursor, "author_name");
            int indexOfPicUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pic_url");
            int indexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
            int indexOfGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
            int indexOfGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "group_name");
            int indexOfLocalUrlPath = CursorUtil.getColumnIndexOrThrow(cursor, "localUrlPath");
            // The list is sized to the row count, so an empty table returns an empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // getLong does not report NULL as null, so isNull is checked first to keep a
                // missing id as null instead of a number.
                Long localPicId = cursor.isNull(indexOfLocalPicId) ? null : Long.valueOf(cursor.getLong(indexOfLocalPicId));
                // Example: a row written with a null picBean has columns 2 to 15 all NULL and
                // gives bean = null. A row with only pic_name set still builds a picture whose
                // other fields are null. A picture whose every field was null when inserted also
                // reads back as null.
                HotPicBean bean;
                // The embedded picture is null only when all of its columns are null
                if (cursor.isNull(indexOfPicId) && cursor.isNull(indexOfTagList) && cursor.isNull(indexOfPicName)
                        && cursor.isNull(indexOfRatio) && cursor.isNull(indexOfType) && cursor.isNull(indexOfLock)
                        && cursor.isNull(indexOfIsNew) && cursor.isNull(indexOfLikeCount)
                        && cursor.isNull(indexOfAuthorName) && cursor.isNull(indexOfPicUrl)
                        && cursor.isNull(indexOfThumbUrl) && cursor.isNull(indexOfGroupId)
                        && (cursor.isNull(indexOfGroupName) && cursor.isNull(indexOfLocalUrlPath))) {
                    bean = null;
                } else {
                    Long picId = cursor.isNull(indexOfPicId) ? null : Long.valueOf(cursor.getLong(indexOfPicId));
                    // NULL text gives a null list, and "cat,dog" gives [cat, dog]. An empty stored
                    // string gives a list holding one empty string.
                    List<String> tagList = Converters.stringToList(cursor.getString(indexOfTagList));
                    // getString already returns null for a NULL column, so the text columns need
                    // no isNull check.
                    String picName = cursor.getString(indexOfPicName);
                    String ratio = cursor.getString(indexOfRatio);
                    Integer type = cursor.isNull(indexOfType) ? null : Integer.valueOf(cursor.getInt(indexOfType));
                    Integer lock = cursor.isNull(indexOfLock) ? null : Integer.valueOf(cursor.getInt(indexOfLock));
                    Integer isNew = cursor.isNull(indexOfIsNew) ? null : Integer.valueOf(cursor.getInt(indexOfIsNew));
                    Integer likeCount = cursor.isNull(indexOfLikeCount) ? null : Integer.valueOf(cursor.getInt(indexOfLikeCount));
                    String authorName = cursor.getString(indexOfAuthorName);
                    String picUrl = cursor.getString(indexOfPicUrl);
                    String thumbUrl = cursor.getString(indexOfThumbUrl);
                    Long groupId = cursor.isNull(indexOfGroupId) ? null : Long.valueOf(cursor.getLong(indexOfGroupId));
                    String groupName = cursor.getString(indexOfGroupName);
                    // The constructor takes thirteen values and localUrlPath is not one of them,
                    // so it is set right after construction.
                    bean = new HotPicBean(picId, tagList, picName, ratio, type, lock, isNew, likeCount, authorName,
                            picUrl, thumbUrl, groupId, groupName);
                    bean.setLocalUrlPath(cursor.getString(indexOfLocalUrlPath));
                }
                // Each returned record pairs localPicId with the rebuilt picture, or with null.
                // There is one record per row, in cursor order.
                list.add(new LocalPicBean(localPicId, bean));
            }
        } finally {
            // Runs even when a column lookup throws, closing the cursor and returning the query to
            // Room's pool.
            cursor.close();
            query.release();
        }
        return list;
    }
}
