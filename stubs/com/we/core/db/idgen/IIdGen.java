// Stand-in for the platform framework's id generator interface.
package com.we.core.db.idgen;

public interface IIdGen {

    long getId();
}
