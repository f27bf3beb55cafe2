package com.qq.e.base;

/**
 * Stand-in for the marker interface of the GDT ad SDK (outside code): the game activity carries it, and the
 * analytics pipeline times game sessions on activities that do.
 */
public interface IStart {
}
