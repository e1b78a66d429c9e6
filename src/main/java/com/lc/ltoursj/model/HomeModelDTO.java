/*
 * A page of HomeListmodel items with the total page count.
 */
package com.lc.ltoursj.model;

public class HomeModelDTO extends DTO<HomeListmodel>{
}
