package com.lanrato.riversdk.router.template;

/**
 * What every route target implements.
 */
public interface IServices {
}
