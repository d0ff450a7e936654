package Util;

/** A form that loads a saved operation by its number. */
public interface InterfaceOperacion {

    void numOperacion(int numero);

    /**
     * Loads the operation as numOperacion does, and is also given a client name.
     */
    void numOperaciones(int numero, String cliente);
}
