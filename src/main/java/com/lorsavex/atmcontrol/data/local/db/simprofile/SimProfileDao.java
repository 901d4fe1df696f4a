/*
 * Declares insert, list, lookup-by-name and delete-by-id operations on stored SIM profiles.
 */
package com.lorsavex.atmcontrol.data.local.db.simprofile;

import java.util.List;

public interface SimProfileDao {
    void insertAll(List<SimProfile> profiles);

    void insert(SimProfile profile);

    List<SimProfile> getAll();

    SimProfile findByName(String name);

    void deleteById(long id);
}
