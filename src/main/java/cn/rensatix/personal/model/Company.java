/*
 * Empty Serializable type with no fields, methods or behaviour.
 */
package cn.rensatix.personal.model;

import java.io.Serializable;

public class Company implements Serializable {
}
