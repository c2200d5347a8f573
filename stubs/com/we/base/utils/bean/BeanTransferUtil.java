// Stand-in for the platform's second BeanTransferUtil: the same copy as com.we.core.db.util.BeanTransferUtil.
package com.we.base.utils.bean;

public class BeanTransferUtil extends com.we.core.db.util.BeanTransferUtil {
}
