// Stand-in support: an in-memory table for the platform's stores, ids from IIdGen; callers get copies.
package com.we.stub;

import com.we.core.db.idgen.IIdGen;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import java.beans.PropertyDescriptor;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;

public class MemoryStore<D> {

    private final Map<Long, D> rows = new ConcurrentSkipListMap<>();
    private final Class<D> type;
    @Autowired
    private IIdGen idGen;

    public MemoryStore(Class<D> type) {
        this.type = type;
    }

    /** Copies the param into a new row with a new id (and its times, where the row has them). */
    public synchronized D add(Object param) {
        D row = BeanTransferUtil.toObject(param, type);
        BeanWrapper w = new BeanWrapperImpl(row);
        long id = idGen.getId();
        if (w.isWritableProperty("id")) {
            w.setPropertyValue("id", id);
        }
        if (w.isWritableProperty("createTime")) {
            w.setPropertyValue("createTime", new Date());
        }
        rows.put(id, row);
        touch(w);
        return copy(row);
    }

    public synchronized int addAll(List<?> params) {
        params.forEach(this::add);
        return params.size();
    }

    public D get(long id) {
        return copy(rows.get(id));
    }

    /** Sets on the row of the param's id each field that the param sets (not null, not 0). */
    public synchronized int update(Object param) {
        long id = ((Number) new BeanWrapperImpl(param).getPropertyValue("id")).longValue();
        return modify(id, row -> {
            BeanWrapper to = new BeanWrapperImpl(row);
            BeanWrapper from = new BeanWrapperImpl(param);
            for (PropertyDescriptor p : from.getPropertyDescriptors()) {
                String name = p.getName();
                Object value = from.getPropertyValue(name);
                if (!"id".equals(name) && isSet(value) && to.isWritableProperty(name)) {
                    to.setPropertyValue(name, value);
                }
            }
        });
    }

    public int updateAll(List<?> params) {
        return params.stream().mapToInt(this::update).sum();
    }

    public synchronized int modify(long id, Consumer<D> change) {
        D row = rows.get(id);
        if (row == null) {
            return 0;
        }
        change.accept(row);
        touch(new BeanWrapperImpl(row));
        return 1;
    }

    public synchronized int delete(Predicate<D> filter) {
        int before = rows.size();
        rows.values().removeIf(filter);
        return before - rows.size();
    }

    /** The rows that pass the filter, in the order they were added. */
    public List<D> list(Predicate<D> filter) {
        return rows.values().stream().filter(filter).map(this::copy).collect(Collectors.toList());
    }

    public List<D> list(Predicate<D> filter, Comparator<D> order) {
        return list(filter).stream().sorted(order).collect(Collectors.toList());
    }

    /** Fills the page asked for with its slice of the rows. */
    public static Page page(List<?> all, Page page) {
        int from = Math.min(all.size(), Math.max(0, (page.getPageNo() - 1) * page.getPageSize()));
        int to = Math.min(all.size(), from + page.getPageSize());
        return page.setTotal(all.size()).setList(all.subList(from, to));
    }

    /** True when every field that the param sets (not null, not 0) equals the row's. */
    public static boolean matches(Object param, Object row) {
        BeanWrapper p = new BeanWrapperImpl(param);
        BeanWrapper r = new BeanWrapperImpl(row);
        for (PropertyDescriptor d : p.getPropertyDescriptors()) {
            String name = d.getName();
            if (!"class".equals(name) && r.isReadableProperty(name)) {
                Object value = p.getPropertyValue(name);
                if (isSet(value) && !Objects.equals(value, r.getPropertyValue(name))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isSet(Object value) {
        return value != null && !(value instanceof Number && ((Number) value).doubleValue() == 0);
    }

    private void touch(BeanWrapper w) {
        if (w.isWritableProperty("updateTime")) {
            w.setPropertyValue("updateTime", new Date());
        }
    }

    private D copy(D row) {
        return BeanTransferUtil.toObject(row, type);
    }
}
