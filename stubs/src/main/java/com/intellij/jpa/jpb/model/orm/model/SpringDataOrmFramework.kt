// Stand-in for the host IDE's JPA Buddy SpringDataOrmFramework: marks the ORM frameworks that Spring Data brings.
package com.intellij.jpa.jpb.model.orm.model

interface SpringDataOrmFramework
