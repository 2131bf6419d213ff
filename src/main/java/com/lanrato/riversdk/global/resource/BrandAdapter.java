/*
 * Router service giving the brand name, which subclasses supply.
 */
package com.lanrato.riversdk.global.resource;

import com.lanrato.riversdk.router.template.IServices;

public abstract class BrandAdapter implements IServices {
    public abstract String getBrandName();
}
