/*
 * Runs DataManager through a full row cycle on test.db in the Robolectric application. Note rows
 * are inserted, queried with a where clause and an order, updated and then deleted, both by id and
 * by clause. Note's plain public fields are stored as columns. The field marked @DbRelation is not
 * stored and comes back null.
 */
package com.midenix.meila.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataManagerTest {
    public static class Note extends DataEntity {
        public String user_slug;
        public long starDayTime;
        public int status;
        @DbRelation
        public String label;
    }

    /**
     * Every note gets a label so the read-back can show that this field was not stored.
     */
    private static Note note(String user, long time, int status) {
        Note n = new Note();
        n.user_slug = user;
        n.starDayTime = time;
        n.status = status;
        n.label = "not a column";
        return n;
    }

    @Test
    public void rowsGoInComeBackChangeAndGo() throws Exception {
        DataManager dm = new DataManager(RuntimeEnvironment.getApplication(), "test.db");
        Note a = note("amy", 100, 1);
        dm.insert(a);
        dm.insert(note("amy", 300, 2));
        dm.insert(note("bob", 200, 1));
        // insert sets the generated row id on the object passed in, and the update and deletes
        // below rely on that id.
        assertTrue(a._id > 0);

        // The query keeps rows with status not 0 and user amy, newest starDayTime first. Of amy's
        // rows at 100 and 300, the 300 row comes first.
        List<Note> amy = dm.getList(Note.class, "status <>? AND user_slug =?", new String[] {"0", "amy"}, "starDayTime desc", null);
        assertEquals(2, amy.size());
        assertEquals(300, amy.get(0).starDayTime);
        assertNull(amy.get(0).label);

        a.status = 3;
        // updateByClause returns the count of rows changed, and matching on one id changes exactly
        // one.
        assertEquals(1, dm.updateByClause(Note.class, a, "_id=?", new String[] {String.valueOf(a._id)}));
        assertEquals(3, dm.get(Note.class, "_id=?", new String[] {String.valueOf(a._id)}).status);

        dm.delete(Note.class, a._id);
        dm.delete(Note.class, "user_slug=?", new String[] {"bob"});
        // After amy's first row is deleted by id and bob's by clause, only amy's status 2 row is
        // left.
        List<Note> left = dm.getList(Note.class, null, null);
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).status);
    }
}
