/*
 * Empty abstract base type, so it can only be extended, never instantiated.
 */
package app.model;

abstract public class BaseModel {
}
