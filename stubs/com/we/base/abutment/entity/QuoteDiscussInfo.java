// Stand-in for the platform's quoted-discussion result of the discussion platform.
package com.we.base.abutment.entity;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class QuoteDiscussInfo {
    private long oldId;
    private long newId;
}
