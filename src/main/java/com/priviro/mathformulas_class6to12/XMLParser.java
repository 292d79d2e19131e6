package com.priviro.mathformulas_class6to12;

/**
 * Created by MainActivity's import, which parses Math.xml itself with DocumentBuilder.
 */
public class XMLParser {
}
