/*
 * Runs the Room database's two DAOs against the application's database. setUp clears every table,
 * and each query goes through io, which submits it to a one-thread executor and waits for the
 * result. The first test traces saving, reinserting, looking up and deleting receivers. The second
 * checks which admin rows the list leaves out.
 */
package com.belnenex.sender.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnenex.sender.database.dao.ListAdminDao;
import com.belnenex.sender.database.dao.MyDeviceDao;
import com.belnenex.sender.database.dbnamager.BelnenexDataBase;
import com.belnenex.sender.database.entity.ListAdmin;
import com.belnenex.sender.database.entity.MyDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private BelnenexDataBase mDb;

    @Before
    public void setUp() throws Exception {
        // Clearing in setUp keeps rows from an earlier test out of the results.
        mDb = BelnenexDataBase.getDatabase(RuntimeEnvironment.getApplication());
        // Room refuses queries on the main thread, as the view models do, run them on another.
        io(() -> {
            mDb.clearAllTables();
            return null;
        });
    }

    @Test
    public void savedReceiversAreListedNewestFirstFoundByIpAndDeleted() throws Exception {
        MyDeviceDao dao = mDb.myDeviceDao();
        List<String> ips = io(() -> {
            dao.insert(new MyDevice("hr10.0.0.2", "10.0.0.2", 1000L, 0));
            dao.insert(new MyDevice("hr10.0.0.3", "10.0.0.3", 3000L, 0));
            dao.insert(new MyDevice("hr10.0.0.4", "10.0.0.4", 2000L, 0));
            // Connecting again to a known receiver refreshes its row instead of adding one.
            dao.insert(new MyDevice("hr10.0.0.2", "10.0.0.2", 4000L, 0));
            return ipsOf(dao.getListDevice());
        });
        assertEquals(List.of("10.0.0.2", "10.0.0.3", "10.0.0.4"), ips);

        assertEquals("hr10.0.0.3", io(() -> dao.queryDevice("10.0.0.3")).getDeviceName());
        // An IP that was never saved gives null rather than throwing.
        assertNull(io(() -> dao.queryDevice("10.0.0.9")));

        List<String> left = io(() -> {
            // Deletion uses the row that queryDevice returned, so it removes the stored entry.
            dao.delete(dao.queryDevice("10.0.0.3"));
            return ipsOf(dao.getListDevice());
        });
        assertEquals(List.of("10.0.0.2", "10.0.0.4"), left);
    }

    @Test
    public void adminListLeavesOutRemovedRows() throws Exception {
        ListAdminDao dao = mDb.listAdminDao();
        List<String> names = io(() -> {
            // Of the three rows, only "phone 2", built with 1 as its last argument, is left out;
            // the others keep their insert order and admin status.
            dao.insert(new ListAdmin(0, "phone 1", 2, 0));
            dao.insert(new ListAdmin(0, "phone 2", 0, 1));
            dao.insert(new ListAdmin(0, "phone 3", 0, 0));
            List<String> result = new ArrayList<>();
            for (ListAdmin admin : dao.getListAdmin()) {
                result.add(admin.getDeviceName() + ":" + admin.getAdminStatus());
            }
            return result;
        });
        assertEquals(List.of("phone 1:2", "phone 3:0"), names);
    }

    private static List<String> ipsOf(List<MyDevice> devices) {
        List<String> ips = new ArrayList<>();
        for (MyDevice device : devices) {
            ips.add(device.getDeviceIp());
        }
        return ips;
    }

    /**
     * A new executor per call, shut down in finally; a failure inside the work comes back from get
     * as an ExecutionException and fails the test.
     */
    private static <T> T io(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }
}
