// Stand-in for the platform framework's Page: the page asked for (from 1) and, once listed, its rows.
package com.we.core.db.page;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class Page {
    private int pageNo = 1;
    private int pageSize = 10;
    private long total;
    private List<?> list;

    public Page(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
