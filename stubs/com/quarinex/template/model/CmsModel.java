// Stand-in for the quarinex template SDK, which can't be had here: base of the CMS block models.
package com.quarinex.template.model;

public class CmsModel {
}
