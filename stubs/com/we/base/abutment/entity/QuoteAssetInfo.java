// Stand-in for the platform's quoted-asset result of the resource platform.
package com.we.base.abutment.entity;

import lombok.NoArgsConstructor;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class QuoteAssetInfo {
    private long oldAssetId;
    private long newAssetId;
}
