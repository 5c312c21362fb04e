/*
 * Declares how one local picture record is stored and how every stored record is read back.
 */
package app.data.local;

import com.bramerel.app.bean.LocalPicBean;

import java.util.List;

public interface LocalPicDao {
    void insert(LocalPicBean bean);

    List<LocalPicBean> getAll();
}
